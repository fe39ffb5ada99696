/*
 * OK button handler for DateRangeDialog3. It copies both text fields into the shared ROC month
 * settings and closes the shell, but only when both entries pass the checks.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmRangeListener extends SelectionAdapter {
	private DateRangeDialog3 dialog;

	ConfirmRangeListener(DateRangeDialog3 daterangedialog) {
		dialog = daterangedialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		// Both entries must be exactly five characters and pass DateUtil's month check. Otherwise
		// the click does nothing: the dialog stays open and the stored values stay as they were.
		if (dialog.startField.getText().length() == 5
				&& dialog.endField.getText().length() == 5
				&& DateUtil.isValidRocMonth(dialog.startField.getText())
				&& DateUtil.isValidRocMonth(dialog.endField.getText())) {
			AppContext.reportSettings.rocStartMonth = dialog.startField.getText();
			AppContext.reportSettings.rocEndMonth = dialog.endField.getText();
			dialog.shell.close();
		}
	}
}
