/*
 * OK button handler for MonthInputDialog. A valid entry is stored as the shared ROC start month
 * and the shell is closed.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmStartMonthListener2 extends SelectionAdapter {
	private MonthInputDialog dialog;

	ConfirmStartMonthListener2(MonthInputDialog monthinputdialog) {
		dialog = monthinputdialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		// The entry must be five characters and pass DateUtil's check. An invalid entry leaves the
		// dialog open and the setting unchanged.
		if (dialog.monthField.getText().length() == 5
				&& DateUtil.isValidRocMonth(dialog.monthField.getText())) {
			AppContext.reportSettings.rocStartMonth = dialog.monthField.getText();
			dialog.shell.close();
		}
	}
}
