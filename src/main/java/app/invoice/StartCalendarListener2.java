/*
 * Calendar button handler for DateRangeDialog3's start field. It disables cancel and OK, then
 * starts a CalendarPopupTask on a new thread with the field's current text. Next it reads
 * AppContext.settings.calendarPick into the field, and finally it re-enables both buttons.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class StartCalendarListener2 extends SelectionAdapter {
	private DateRangeDialog3 dialog;

	StartCalendarListener2(DateRangeDialog3 daterangedialog) {
		dialog = daterangedialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		dialog.cancel.setEnabled(false);
		dialog.okButton.setEnabled(false);
		String type = "month_tw";

		// The popup is placed 250 pixels to the right of the start calendar button, at the same
		// vertical offset.
		org.eclipse.swt.graphics.Point point = new org.eclipse.swt.graphics.Point(
				dialog.startCalendarButton.getBounds().x,
				dialog.startCalendarButton.getBounds().y);
		new Thread(new CalendarPopupTask(point.x + 250, point.y, type,
				dialog.startField.getText())).start();
		// The value is read as soon as the thread has started. A five-character pick replaces the
		// start field, "0" clears it, and any other value leaves the field unchanged.
		String s = AppContext.settings.calendarPick;
		if (s.length() == 5) {
			dialog.startField.setText(s);
		} else if (s.equals("0")) {
			dialog.startField.setText("");
		}
		dialog.cancel.setEnabled(true);
		dialog.okButton.setEnabled(true);
	}
}
