/*
 * Handles the calendar button of YearInputDialog: it disables Cancel and OK, starts a
 * CalendarPopupTask thread placed 250 pixels right of the button with the current year text, then
 * copies AppContext.settings.calendarPick into the year field and enables both buttons again.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class CalendarButtonListener extends SelectionAdapter {
    private YearInputDialog dialog;
    CalendarButtonListener(YearInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    public final void widgetSelected(SelectionEvent event) {
        Point position;

        dialog.cancel.setEnabled(false);
        dialog.okButton.setEnabled(false);

        position = new Point(dialog.calendarButton.getBounds().x, dialog.calendarButton.getBounds().y);
        Thread popupThread = new Thread(new CalendarPopupTask(position.x + 250, position.y, "year_tw", dialog.yearText.getText()));
        popupThread.start();

        String picked = AppContext.settings.calendarPick;
        // A three-character pick such as 113 replaces the year, "0" empties the field, and any
        // other value, including an empty string, leaves the text unchanged.
        if (picked.length() == 3) {
            dialog.yearText.setText(picked);
        } else if (picked.equals("0")) {
            dialog.yearText.setText("");
        }

        dialog.cancel.setEnabled(true);
        dialog.okButton.setEnabled(true);
    }
}
