package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
* 起始日カレンダーボタン SelectionListener
*/
final class StartCalendarListener extends SelectionAdapter {

    /** DateRangeDialog2 */
    private DateRangeDialog2 dialog;

    /** 当クラスのコンストラクタ
     * @param dlg
     */
    StartCalendarListener(final DateRangeDialog2 dlg) {
        super();
        this.dialog = dlg;
    }

    /**
     * Cancel and confirm are disabled while the calendar result is applied and re-enabled
     * afterwards.
     */
    @Override
    public final void widgetSelected(final SelectionEvent event) {
        //ボタン無効化
        this.dialog.cancel.setEnabled(false);
        this.dialog.confirmButton.setEnabled(false);

        //カレンダー起動
        final Point point = new Point(this.dialog.startCalendarButton.getBounds().x, this.dialog.startCalendarButton.getBounds().y);
        // The popup is placed 250 px right of the button and given the current text. The result is
        // read from AppContext.settings.calendarPick.
        new Thread(new CalendarPopupTask(point.x + 250, point.y, "date", this.dialog.startDateText.getText())).start();
        final String date = AppContext.settings.calendarPick;
        // Only a ten-character result replaces the field, and the literal "null" clears it. Any
        // other value leaves the text unchanged.
        if (date.length() == 10) {
            this.dialog.startDateText.setText(date);
        } else if (date.equals("null")) {
            this.dialog.startDateText.setText("");
        }

        //ボタン再開
        this.dialog.cancel.setEnabled(true);
        this.dialog.confirmButton.setEnabled(true);
    }
}
