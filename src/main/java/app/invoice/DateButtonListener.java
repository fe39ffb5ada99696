/*
 * Handles the calendar button of MonthOrDateDialog. It starts a CalendarPopupTask in date_tw mode,
 * seeded with the input field's text, and then copies settings.calendarPick into that field.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Opens the calendar popup for inputField and applies the value found in settings.calendarPick.
 */
final class DateButtonListener extends SelectionAdapter {
    private MonthOrDateDialog owner;

    DateButtonListener(MonthOrDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        owner.cancelButton.setEnabled(false);
        owner.confirmButton.setEnabled(false);

        // The popup is placed at the button's position within its parent, shifted 250 pixels to
        // the right.
        Point point = new Point(owner.calendarButton.getBounds().x, owner.calendarButton.getBounds().y);
        Thread calendarThread = new Thread(
                new CalendarPopupTask(point.x + 250, point.y, "date_tw", owner.inputField.getText()));
        calendarThread.start();

        String newDate = AppContext.settings.calendarPick;
        // A seven-character pick replaces the field text and the string "null" empties it; any
        // other value leaves the field unchanged.
        if (newDate.length() == 7) {
            owner.inputField.setText(newDate);
        } else if (newDate.equals("null")) {
            owner.inputField.setText("");
        }

        owner.cancelButton.setEnabled(true);
        owner.confirmButton.setEnabled(true);
    }
}
