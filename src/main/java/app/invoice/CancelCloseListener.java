package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelCloseListener extends SelectionAdapter {

	private QueryRunner dialog;
	
	CancelCloseListener(QueryRunner dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The flag is cleared before closing, so readers of settings see a cancel.
		AppContext.settings.confirmed=false;
		dialog.shell.close();
	}
}
