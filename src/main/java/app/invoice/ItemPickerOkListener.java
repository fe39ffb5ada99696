/*
 * Appends the first-column text of each checked table row, in table order, to
 * AppContext.settings.pickedItems without clearing what it already holds, then closes the picker.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ItemPickerOkListener extends SelectionAdapter {

	private ItemPickerDialog owner;

	ItemPickerOkListener(ItemPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		for (int i = 0; i < owner.table.getItemCount(); i++) {
			if (owner.table.getItems()[i].getChecked()) {
				AppContext.settings.pickedItems.addElement(owner.table.getItems()[i].getText(0));
			}
		}
		owner.shell.close();
	}
}
