/*
 * Paints the selected row's background itself during EraseItem, in place of the platform's
 * selection colour.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * QuickSelectDialog 的表格 EraseItem: 所選的列以橘色底色標示 (表格失去焦點時也看得到)
 */
final class TableListener implements Listener {

	private QuickSelectDialog dialog;

	TableListener(QuickSelectDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleEvent(Event event) {
		// Only rows being drawn as selected are filled; other rows keep the default erase.
		if ((event.detail & SWT.SELECTED) != 0) {
			GC gc = event.gc;
			gc.setBackground(new Color(dialog.display, new RGB(255, 128, 64)));
			// Filling from x 0 across the full client width makes the colour span every column,
			// not just one cell.
			gc.fillRectangle(0, event.y, dialog.table.getClientArea().width, event.height);
			// Clearing the SELECTED bit keeps the native selection highlight from painting over
			// the fill.
			event.detail &= ~SWT.SELECTED;
		}
	}
}
