/*
 * Quick-pick handler for DoubleMonthInputDialog: it disables both dialog buttons, starts a
 * CalendarPopupTask thread next to the pressed button, applies the shared calendarPick to the
 * month field and then enables the buttons again.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * DoubleMonthInputDialog 快選: 開啟西元年月日曆; 6 碼的選取取代年月欄, "0" 清空, 其他值不變
 */
final class DoubleMonthCalendarListener extends SelectionAdapter {
	private DoubleMonthInputDialog dialog;

	DoubleMonthCalendarListener(DoubleMonthInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		dialog.cancel.setEnabled(false);
		dialog.okButton.setEnabled(false);
		Button button = (Button) event.widget;
		// The popup is placed 250 pixels to the right of the button and is given the field's
		// current text.
		new Thread(new CalendarPopupTask(button.getBounds().x + 250, button.getBounds().y, "month", dialog.monthField.getText())).start();
		String month = AppContext.settings.calendarPick;
		if (month.length() == 6) {
			dialog.monthField.setText(month);
		} else if (month.equals("0")) {
			dialog.monthField.setText("");
		}
		dialog.cancel.setEnabled(true);
		dialog.okButton.setEnabled(true);
	}
}
