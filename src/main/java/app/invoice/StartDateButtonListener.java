/*
 * Handles the start-date calendar button of DateRangeDialog. With cancel and confirm disabled, it
 * starts a CalendarPopupTask in date_tw mode, seeded with the start field's text, and applies
 * settings.calendarPick to that field.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Opens the calendar popup for the start field and applies the value found in settings.calendarPick.
 */
final class StartDateButtonListener extends SelectionAdapter {
    private DateRangeDialog owner;

    StartDateButtonListener(DateRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        owner.cancelButton.setEnabled(false);
        owner.confirmButton.setEnabled(false);

        // The popup is placed 250 pixels to the right of the button's position within the dialog.
        Point point = new Point(owner.startButton.getBounds().x, owner.startButton.getBounds().y);
        Thread calendarThread = new Thread(
                new CalendarPopupTask(point.x + 250, point.y, "date_tw", owner.startField.getText()));
        calendarThread.start();

        String newDate = AppContext.settings.calendarPick;
        // Only a seven-character pick is copied, "null" clears the field, and any other value
        // leaves it alone.
        if (newDate.length() == 7) {
            owner.startField.setText(newDate);
        } else if (newDate.equals("null")) {
            owner.startField.setText("");
        }

        owner.cancelButton.setEnabled(true);
        owner.confirmButton.setEnabled(true);
    }
}
