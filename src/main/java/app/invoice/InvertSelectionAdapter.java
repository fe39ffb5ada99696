/*
 * Flips the check mark of each row in the owner's table, so checked rows become unchecked and
 * unchecked rows become checked; the selection highlight is untouched.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class InvertSelectionAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	InvertSelectionAdapter(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
		for (int i = 0; i < owner.table.getItemCount(); i += 1) {
			owner.table.getItems()[i].setChecked(!owner.table.getItems()[i].getChecked());
		}
	}

}
