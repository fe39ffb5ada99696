/*
 * Button handler that re-packs the range dialog's shell, resizing it to the preferred size of its
 * current contents.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DialogRepackListener extends SelectionAdapter {

	private RangeSettingsDialog dialog;
	
	DialogRepackListener(RangeSettingsDialog dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		dialog.shell.pack();
	}
}
