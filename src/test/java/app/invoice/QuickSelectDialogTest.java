package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J12 (and J14's weather list): QuickSelectDialog opened as the screens open it, its pick read from settings.items. */
class QuickSelectDialogTest {

	private final Display display = Display.getDefault();
	private final Shell parent = new Shell(display);

	@AfterEach
	void closeParent() {
		parent.dispose();
	}

	@Test
	void clickOnWeatherRowHandsBackThatRow() {
		whenOpen(d -> {
			// a click as GTK delivers it: the row is selected, then MouseUp over it
			Table table = find(d, Table.class).get(0);
			table.setSelection(2);
			table.notifyListeners(SWT.MouseUp, at(table.getItem(2).getBounds()));
		});
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		assertEquals(List.of("晴雨"), AppContext.reportSettings.items);
	}

	@Test
	void customerSearchedByNameThenEnterPicksIt() {
		whenOpen(d -> {
			Text name = find(d, Text.class).get(1);
			name.setText("乙");
			name.notifyListeners(SWT.KeyDown, enter());
			find(d, Table.class).get(0).notifyListeners(SWT.KeyDown, enter());
		});
		new Thread(new QuickSelectDialog(parent, "", "customer", "")).start();
		assertEquals(List.of("C002", "乙交通公司"), AppContext.reportSettings.items);
	}

	@Test
	void cancelAfterAnEarlierPickHandsBackNothing() {
		whenOpen(d -> press(d, "設空值"));
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		assertEquals(List.of("null"), AppContext.reportSettings.items);
		whenOpen(d -> press(d, "取消"));
		new Thread(new QuickSelectDialog(parent, "", "weather", "")).start();
		assertTrue(AppContext.reportSettings.items.isEmpty());
	}

	/** Runs the step on the dialog once its own event loop is up; a dialog left open is closed. */
	private void whenOpen(Consumer<Shell> step) {
		display.timerExec(500, () -> {
			Shell dialog = parent.getShells()[0];
			step.accept(dialog);
			display.timerExec(3000, () -> {
				if (!dialog.isDisposed()) {
					dialog.dispose();
				}
			});
		});
	}

	private static Event at(Rectangle bounds) {
		Event e = new Event();
		e.x = bounds.x + 5;
		e.y = bounds.y + bounds.height / 2;
		e.button = 1;
		return e;
	}

	private static Event enter() {
		Event e = new Event();
		e.keyCode = SWT.CR;
		e.character = SWT.CR;
		return e;
	}

	private static void press(Shell dialog, String text) {
		for (Button b : find(dialog, Button.class)) {
			if (b.getText().equals(text)) {
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
	}

	static <T> List<T> find(Composite c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}
}
