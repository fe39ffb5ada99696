/*
 * Opens QuickSelectDialog for weather and customer lists. whenOpen drives the dialog once it
 * shows. The pick is read from AppContext.reportSettings.items after the dialog line returns,
 * which covers a row click, a name search followed by Enter, 設空值 and a cancel.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** QuickSelectDialog (also the weather list) opened as the screens open it, its pick read from reportSettings.items. */
class QuickSelectDialogTest {

	private final Display display = Display.getDefault();
	/**
	 * A new parent for each test instance, disposed after each test.
	 */
	private final Shell parent = new Shell(display);

	@AfterEach
	void closeParent() {
		parent.dispose();
	}

	@Test
	void clickOnWeatherRowHandsBackThatRow() {
		whenOpen(parent, d -> {
			// a click as GTK delivers it: the row is selected, then MouseDown over it
			Table table = all(d, Table.class).get(0);
			table.setSelection(2);
			// The MouseDown is sent at the bounds of item 2, the row already selected.
			table.notifyListeners(SWT.MouseDown, at(table.getItem(2).getBounds()));
		});
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		assertEquals(List.of("晴雨"), AppContext.reportSettings.items);
	}

	@Test
	void customerSearchedByNameThenEnterPicksIt() {
		whenOpen(parent, d -> {
			Text name = all(d, Text.class).get(1);
			name.setText("乙");
			// Enter in the name field runs the search, and Enter in the table then picks the row
			// found.
			name.notifyListeners(SWT.KeyDown, enter());
			all(d, Table.class).get(0).notifyListeners(SWT.KeyDown, enter());
		});
		new Thread(new QuickSelectDialog(parent, "", "customer", "")).start();
		assertEquals(List.of("C002", "乙交通公司"), AppContext.reportSettings.items);
	}

	@Test
	void cancelAfterAnEarlierPickHandsBackNothing() {
		whenOpen(parent, d -> press(d, "設空值"));
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		// 設空值 returns the string "null" as its only item.
		assertEquals(List.of("null"), AppContext.reportSettings.items);
		whenOpen(parent, d -> press(d, "取消"));
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		// A cancel clears the earlier pick, so the list is empty.
		assertTrue(AppContext.reportSettings.items.isEmpty());
	}
}
