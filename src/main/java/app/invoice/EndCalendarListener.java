package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
 * 結束日カレンダーボタン SelectionListener
 */
final class EndCalendarListener extends SelectionAdapter {

    /** DateRangeDialog2 */
    private DateRangeDialog2 dialog;

    /**
     * @param dlg
     */
    EndCalendarListener(final DateRangeDialog2 dlg) {
        super();
        this.dialog = dlg;
    }

    /**
     * Cancel and confirm stay disabled while the calendar result is written into the end field.
     */
    @Override
    public final void widgetSelected(final SelectionEvent event) {
        //ボタン無効化
        this.dialog.cancel.setEnabled(false);
        this.dialog.confirmButton.setEnabled(false);

        //カレンダー起動
        final Point point = new Point(this.dialog.endCalendarButton.getBounds().x, this.dialog.endCalendarButton.getBounds().y);
        // The popup opens 250 px right of the end button with the current end text. Its result
        // comes back through settings.calendarPick.
        new Thread(new CalendarPopupTask(point.x + 250, point.y, "date", this.dialog.endDateText.getText())).start();
        final String date = AppContext.settings.calendarPick;
        // A ten-character result is taken as-is and "null" empties the field. Anything else keeps
        // the existing text.
        if (date.length() == 10) {
            this.dialog.endDateText.setText(date);
        } else if (date.equals("null")) {
            this.dialog.endDateText.setText("");
        }

        //ボタン再開
        this.dialog.cancel.setEnabled(true);
        this.dialog.confirmButton.setEnabled(true);
    }
}
