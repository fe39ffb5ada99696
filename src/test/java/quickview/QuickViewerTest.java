/*
 * Opens QuickViewer on the weather list, sends a mouse press to its second row through whenOpen,
 * and checks that AppContext.selector.results holds just that row's value.
 */
package quickview;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** QuickViewer's pick (a mouse press on a row) handed back in selector.results. */
class QuickViewerTest {

	@Test
	void pressOnRowHandsBackThatRow() {
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		whenOpen(parent, dialog -> {
			// The table is reached as the first child of the dialog's first composite.
			Table table = (Table) ((Composite) dialog.getChildren()[0]).getChildren()[0];
			table.notifyListeners(SWT.MouseDown, at(table.getItem(1).getBounds()));
		});
		// Returns only after the press has closed the dialog.
		new QuickViewer(parent, "", "weather", "");
		parent.dispose();
		assertEquals(List.of("雨天"), AppContext.selector.results);
	}
}
