/*
 * Opens a calendar popup 250 pixels to the right of the dialog's calendar button, seeded with the
 * current start date, then copies AppContext.settings.calendarPick into the start-date field while
 * both dialog buttons are disabled. A 7-character pick replaces the field, the string "null"
 * clears it, and any other value leaves it unchanged.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class DateRangeCalendarListener extends SelectionAdapter {

	private DateRangeDialog4 owner;

	DateRangeCalendarListener(DateRangeDialog4 owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
		owner.cancel.setEnabled(false);
		owner.confirmButton.setEnabled(false);

		Point anchor = new Point(owner.calendarButton.getBounds().x, owner.calendarButton.getBounds().y);
		new Thread(new CalendarPopupTask(anchor.x + 250, anchor.y, "date_tw", owner.startDate.getText())).start();

		String pickedDate = AppContext.settings.calendarPick;
		if (pickedDate.length() == 7) {
			owner.startDate.setText(pickedDate);
		} else if (pickedDate.equals("null")) {
			owner.startDate.setText("");
		}

		owner.cancel.setEnabled(true);
		owner.confirmButton.setEnabled(true);
	}
}
