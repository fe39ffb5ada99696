/*
 * Selection handler that sets the shared start and end month settings to empty strings, then
 * closes the MonthRangeDialog shell, so no range is kept.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearAndCloseListener extends SelectionAdapter {
	private MonthRangeDialog dialog;

	ClearAndCloseListener(MonthRangeDialog monthrangedialog) {
		dialog = monthrangedialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		AppContext.reportSettings.startMonth = "";
		AppContext.reportSettings.endMonth = "";
		dialog.dialogShell.close();
	}
}
