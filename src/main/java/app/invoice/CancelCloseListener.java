/*
 * Cancel handler for the range dialog: it marks the entries as not confirmed in the shared
 * settings, then closes the dialog's shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelCloseListener extends SelectionAdapter {

	private RangeSettingsDialog dialog;
	
	CancelCloseListener(RangeSettingsDialog dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		AppContext.settings.entriesConfirmed=false;
		dialog.shell.close();
	}
}
