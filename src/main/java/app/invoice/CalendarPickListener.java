/*
 * Ends a CalendarPopupTask. It writes the chosen result to AppContext.settings.calendarPick and
 * closes the popup shell, which lets the popup's own event loop finish.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 日曆快選 (CalendarPopupTask) 的按鈕與雙擊日期接聽器
 */
final class CalendarPickListener extends SelectionAdapter {
	private CalendarPopupTask popup;

	CalendarPickListener(CalendarPopupTask popup) {
		this.popup = popup;
	}

	/**
	 * 確認 hands back the pick, 清除 the clear value, 取消 nothing; each closes the popup. A single
	 * click on a day only moves the selection.
	 */
	public final void widgetSelected(SelectionEvent e) {
		if (e.widget == popup.okButton) {
			AppContext.settings.calendarPick = popup.pick();
		} else if (e.widget == popup.clearButton) {
			AppContext.settings.calendarPick = popup.clearValue;
		} else if (e.widget != popup.cancelButton) {
			return;
		}
		popup.shell.close();
	}

	/**
	 * 雙擊日期即選取
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
		AppContext.settings.calendarPick = popup.pick();
		popup.shell.close();
	}
}
