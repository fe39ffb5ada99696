package quickview;

import static org.junit.jupiter.api.Assertions.*;

import app.invoice.AppContext;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** J12: QuickViewer's pick (a mouse press on a row) handed back in selectionHolder.results. */
class QuickViewerTest {

	@Test
	void pressOnRowHandsBackThatRow() {
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		display.timerExec(500, () -> {
			Shell dialog = parent.getShells()[0];
			Table table = (Table) ((Composite) dialog.getChildren()[0]).getChildren()[0];
			Rectangle row = table.getItem(1).getBounds();
			Event e = new Event();
			e.x = row.x + 5;
			e.y = row.y + row.height / 2;
			e.button = 1;
			table.notifyListeners(SWT.MouseDown, e);
			display.timerExec(3000, () -> {
				if (!dialog.isDisposed()) {
					dialog.dispose();
				}
			});
		});
		new QuickViewer(parent, "", "weather", "");
		parent.dispose();
		assertEquals(List.of("雨天"), AppContext.selectionHolder.results);
	}
}
