/*
 * Handles table measure events by raising the row height to fit the cell text, so a taller cell is
 * not clipped; the height SWT proposes is never lowered.
 */
package app.invoice;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableMeasureListener implements Listener {

	TableMeasureListener(InvoiceDetailTask owner) {
	}

	public final void handleEvent(Event event) {
		TableItem item = (TableItem) event.item;
		String text = item.getText(event.index);
		Point size = event.gc.textExtent(text);
		// The height becomes the larger of the proposed height and the text extent's height.
		event.height = Math.max(event.height, size.y);
	}

}
