/*
 * Handles the end-date calendar button of DateRangeDialog. With cancel and confirm disabled, it
 * starts a CalendarPopupTask in date_tw mode with the end field's current text and copies
 * settings.calendarPick into the end field.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Opens the calendar popup for the end field and applies the value found in settings.calendarPick.
 */
final class EndDateButtonListener extends SelectionAdapter {
    private DateRangeDialog owner;

    EndDateButtonListener(DateRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        owner.cancelButton.setEnabled(false);
        owner.confirmButton.setEnabled(false);

        // The popup goes 250 pixels to the right of the button's position within the dialog.
        Point point = new Point(owner.endButton.getBounds().x, owner.endButton.getBounds().y);
        Thread calendarThread = new Thread(
                new CalendarPopupTask(point.x + 250, point.y, "date_tw", owner.endField.getText()));
        calendarThread.start();

        String newDate = AppContext.settings.calendarPick;
        // Seven characters replace the text, "null" clears it, and anything else keeps it.
        if (newDate.length() == 7) {
            owner.endField.setText(newDate);
        } else if (newDate.equals("null")) {
            owner.endField.setText("");
        }

        owner.cancelButton.setEnabled(true);
        owner.confirmButton.setEnabled(true);
    }
}
