/*
 * Sets the check mark on every row of the owner's table when the control it is attached to is
 * selected; the selection highlight is left as it is.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SelectAllAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	SelectAllAdapter(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
		for (int i = 0; i < owner.table.getItemCount(); i += 1) {
			owner.table.getItems()[i].setChecked(true);
		}
	}

}
