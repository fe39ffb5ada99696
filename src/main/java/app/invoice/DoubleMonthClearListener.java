/*
 * Cancel handler for DoubleMonthInputDialog: it empties the shared doubleMonth and closes the
 * dialog.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * DoubleMonthInputDialog 取消: 清空 reportSettings.doubleMonth (下次開啟回到本月) 並關閉
 */
final class DoubleMonthClearListener extends SelectionAdapter {
	private DoubleMonthInputDialog dialog;

	DoubleMonthClearListener(DoubleMonthInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The month is cleared before closing, so a cancelled dialog leaves no month behind.
		AppContext.reportSettings.doubleMonth = "";
		dialog.shell.close();
	}
}
