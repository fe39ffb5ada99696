/*
 * Calendar button handler for MonthInputDialog. It disables cancel and OK, then starts a
 * CalendarPopupTask on a new thread with the field's current text. Next it reads
 * AppContext.settings.calendarPick into the field, and finally it re-enables both buttons.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OpenCalendarListener extends SelectionAdapter {
	private MonthInputDialog dialog;

	OpenCalendarListener(MonthInputDialog monthinputdialog) {
		dialog = monthinputdialog;
	}

	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		dialog.cancel.setEnabled(false);
		dialog.okButton.setEnabled(false);
		String type = "month_tw";

		// The popup is placed 250 pixels to the right of the calendar button, at the same vertical
		// offset.
		org.eclipse.swt.graphics.Point point = new org.eclipse.swt.graphics.Point(
				dialog.calendarButton.getBounds().x, dialog.calendarButton.getBounds().y);
		new Thread(new CalendarPopupTask(point.x + 250, point.y, type,
				dialog.monthField.getText())).start();
		// The value is read as soon as the thread has started. A five-character pick replaces the
		// field, "0" clears it, and any other value leaves it unchanged.
		String s = AppContext.settings.calendarPick;
		if (s.length() == 5) {
			dialog.monthField.setText(s);
		} else if (s.equals("0")) {
			dialog.monthField.setText("");
		}
		dialog.cancel.setEnabled(true);
		dialog.okButton.setEnabled(true);
	}
}
