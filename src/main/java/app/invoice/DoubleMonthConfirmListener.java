/*
 * OK handler for DoubleMonthInputDialog that stores the field only when it is an even-month
 * yyyyMM.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * DoubleMonthInputDialog 確認: 西元年月 yyyyMM 且為雙數月才存入 reportSettings.doubleMonth 並關閉; 否則對話窗保持開啟
 */
final class DoubleMonthConfirmListener extends SelectionAdapter {
	private DoubleMonthInputDialog dialog;

	DoubleMonthConfirmListener(DoubleMonthInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The pattern is four digits, then 02, 04, 06, 08, 10 or 12: yyyy04 passes, while yyyy03
		// and yyyy00 fail and leave the dialog open.
		if (dialog.monthField.getText().matches("\\d{4}(0[2468]|1[02])")) {
			AppContext.reportSettings.doubleMonth = dialog.monthField.getText();
			dialog.shell.close();
		}
	}
}
