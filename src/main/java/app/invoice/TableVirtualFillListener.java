/*
 * Fills a virtual table on demand: starting at the requested index, it sets the text of up to
 * pageSize items from the owner's rows.
 */
package app.invoice;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableVirtualFillListener implements Listener {

	private InvoiceDetailTask owner;

	TableVirtualFillListener(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void handleEvent(Event event) {
		int i = event.index;
		// The end is capped at the item count, so index 95 with pageSize 20 and 100 items fills
		// items 95 to 99.
		int to = Math.min(i + owner.pageSize, owner.table.getItemCount());
		for (; i < to; i += 1) {
			TableItem item = owner.table.getItem(i);
			item.setText((String[]) owner.rows.get(i));
		}
	}

}
