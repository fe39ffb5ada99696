/*
 * Cancel button handler for MonthInputDialog. It empties the shared ROC start month and closes the
 * shell, which ends the dialog's dispatch loop.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearStartMonthListener2 extends SelectionAdapter {
	private MonthInputDialog dialog;

	ClearStartMonthListener2(MonthInputDialog monthinputdialog) {
		dialog = monthinputdialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		AppContext.reportSettings.rocStartMonth = "";
		dialog.shell.close();
	}
}
