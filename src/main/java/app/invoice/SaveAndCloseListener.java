/*
 * OK handler for MonthRangeDialog. It copies the start and end text fields unchanged into the
 * shared report settings and closes the dialog shell. Unlike the ROC confirm listeners, it applies
 * no length or date check.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SaveAndCloseListener extends SelectionAdapter {
	private MonthRangeDialog dialog;

	SaveAndCloseListener(MonthRangeDialog monthrangedialog) {
		dialog = monthrangedialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		AppContext.reportSettings.startMonth = dialog.startText.getText();
		AppContext.reportSettings.endMonth = dialog.endText.getText();
		dialog.dialogShell.close();
	}
}
