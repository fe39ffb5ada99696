/*
 * Stores each text box's content in field order as the new settings records, replacing the old
 * ones, sets settings.active to mark a confirm and closes the dialog; the stored records later
 * prefill a dialog with the same field count.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmListener extends SelectionAdapter {

	private ConditionDialog owner;

	ConfirmListener(ConditionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		AppContext.settings.clearRecords();
		for (int i = 0; i < owner.texts.length; i++) {
			AppContext.settings.addRecord(owner.texts[i].getText());
		}
		AppContext.settings.active = true;
		owner.shell.close();
	}

}
