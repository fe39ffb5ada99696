/*
 * Handles the calendar button of MonthDialog. It starts a CalendarPopupTask in month mode, seeded
 * with the month field's text, then applies settings.calendarPick to that field; cancel and
 * confirm are disabled in between.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Opens the calendar popup in "month" mode and applies the value found in settings.calendarPick.
 */
final class MonthButtonListener extends SelectionAdapter {
    private MonthDialog owner;

    MonthButtonListener(MonthDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        owner.cancelButton.setEnabled(false);
        owner.confirmButton.setEnabled(false);

        Point point = new Point(owner.calendarButton.getBounds().x, owner.calendarButton.getBounds().y);
        Thread calendarThread = new Thread(
                new CalendarPopupTask(point.x + 250, point.y, "month", owner.monthField.getText()));
        calendarThread.start();

        String newYearmonth = AppContext.settings.calendarPick;
        // Month mode uses different markers from the date listeners: a six-character pick fills
        // the field, "0" empties it, and any other value leaves it as it is.
        if (newYearmonth.length() == 6) {
            owner.monthField.setText(newYearmonth);
        } else if (newYearmonth.equals("0")) {
            owner.monthField.setText("");
        }

        owner.cancelButton.setEnabled(true);
        owner.confirmButton.setEnabled(true);
    }
}
