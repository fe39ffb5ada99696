package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeRepackListener extends SelectionAdapter {

	private RangeSettingsDialog dialog;
	
	RangeRepackListener(RangeSettingsDialog dialog){
		this.dialog=dialog;
	}

	/**
	 * Resizes the shell to the preferred size of its rows and buttons.
	 */
	public final void widgetSelected(SelectionEvent e) {
		dialog.shell.pack();				
	}
}
