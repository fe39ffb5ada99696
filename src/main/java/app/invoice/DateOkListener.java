/*
 * OK handler for DateInputDialog2: only a real seven-digit 民國 date is stored in the shared
 * settings and closes the dialog, and any other input is ignored without a message.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * DateInputDialog2 確認: 7 碼且有效的民國日期存入 settings.rocStartDate 並關閉; 否則對話窗保持開啟
 */
final class DateOkListener extends SelectionAdapter {
	private DateInputDialog2 dialog;

	DateOkListener(DateInputDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The length test comes first because isValidDate also accepts ten-character 西元 dates, and
		// those must not pass here.
		if (dialog.dateText.getText().length() == 7 && DateUtil.isValidDate(dialog.dateText.getText())) {
			AppContext.settings.rocStartDate = dialog.dateText.getText();
			dialog.shell.close();
		}
	}
}
