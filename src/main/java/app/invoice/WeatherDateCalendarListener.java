package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

/**
* 天氣日付カレンダーボタン SelectionListener
*/
final class WeatherDateCalendarListener extends SelectionAdapter {

    /** WeatherDialog */
    private WeatherDialog dialog;

    /** 当クラスのコンストラクタ
     * @param dlg
     */
    WeatherDateCalendarListener(final WeatherDialog dlg) {
        super();
        this.dialog = dlg;
    }

    /**
     * Cancel and confirm are disabled while the picked date and its weather are applied.
     */
    @Override
    public final void widgetSelected(final SelectionEvent event) {
        //ボタン無効化
        this.dialog.cancel.setEnabled(false);
        this.dialog.confirmButton.setEnabled(false);

        //カレンダー起動
        final Point point = new Point(this.dialog.dateCalendarButton.getBounds().x, this.dialog.dateCalendarButton.getBounds().y);
        // The popup is positioned from dateCalendarButton and runs in "date_tw"
        // mode. Its result comes back through settings.calendarPick.
        new Thread(new CalendarPopupTask(point.x + 250, point.y, "date_tw", this.dialog.dateText.getText())).start();
        final String date = AppContext.settings.calendarPick;
        // Only a seven-character result replaces the date, and "null" clears it. Otherwise the
        // date is kept.
        if (date.length() == 7) {
            this.dialog.dateText.setText(date);
        } else if (date.equals("null")) {
            this.dialog.dateText.setText("");
        }
        // Weather is re-queried after every pick, even when the date is unchanged. As in the
        // constructor, the lock follows queryWeather's flag, so a "_2" hit stays editable.
        final String[] weather = WeatherDialog.queryWeather(this.dialog.dateText.getText());
        final String weather2 = weather[0];
        final boolean editable = weather[1].equals("true");
        this.dialog.weatherText.setText(weather2);
        this.dialog.weatherText.setEditable(editable);
        this.dialog.weatherCalendarButton.setEnabled(editable);

        //ボタン再開
        this.dialog.cancel.setEnabled(true);
        this.dialog.confirmButton.setEnabled(true);
    }
}
