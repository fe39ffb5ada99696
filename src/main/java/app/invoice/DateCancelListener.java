/*
 * Cancel handler for DateInputDialog2: it empties the shared start date and closes the dialog's
 * shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * DateInputDialog2 取消: 清空 settings.rocStartDate (呼叫者視為未選, 下次開啟回到預設日期) 並關閉
 */
final class DateCancelListener extends SelectionAdapter {
	private DateInputDialog2 dialog;

	DateCancelListener(DateInputDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The value is emptied before the shell closes, so anything that reads it after the dialog
		// is gone sees the empty value.
		AppContext.settings.rocStartDate = "";
		dialog.shell.close();
	}
}
