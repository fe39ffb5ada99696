/*
 * Cancel button handler for DateRangeDialog3. It empties both ROC month settings and closes the
 * shell, which ends the dialog's dispatch loop and re-enables the parent.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearRangeListener extends SelectionAdapter {
	private DateRangeDialog3 dialog;

	ClearRangeListener(DateRangeDialog3 daterangedialog) {
		dialog = daterangedialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		AppContext.reportSettings.rocStartMonth = "";
		AppContext.reportSettings.rocEndMonth = "";
		dialog.shell.close();
	}
}
