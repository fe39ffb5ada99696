/*
 * Records the string null as the dialog's result in AppContext.reportSettings, then closes the
 * dialog window so its caller can read that result.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickSelectDialog 的「設空值」按鈕: 交回 "null", 呼叫者據此清空欄位
 */
final class ClearValueListener extends SelectionAdapter {

	private QuickSelectDialog dialog;

	ClearValueListener(QuickSelectDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent e) {
		AppContext.reportSettings.addItem("null");
		dialog.window.close();
	}
}
