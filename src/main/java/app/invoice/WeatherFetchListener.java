/*
 * Fills the weather field from a quick-select window opened for the "weather" category and reads
 * the choice from AppContext.reportSettings.items.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 天氣クイック選択ボタン SelectionListener
 */
final class WeatherFetchListener extends SelectionAdapter {

    /** WeatherDialog */
    private WeatherDialog dialog;

    /**
     * コンストラクタ
     * @param dlg
     */
    WeatherFetchListener(final WeatherDialog dlg) {
        super();
        this.dialog = dlg;
    }

    @Override
    public final void widgetSelected(final SelectionEvent event) {
        //クイック選択ウィンドウ起動
        new Thread(new QuickSelectDialog(this.dialog.dialogShell, "", "weather", this.dialog.weatherText.getText())).start();
        // The choice comes back through the shared reportSettings.items list, and only its first
        // element is used.
        final Vector items = AppContext.reportSettings.items;
        // An empty list leaves the field unchanged.
        if (items.size() > 0) {
            final String weather = (String) items.get(0);
            // The literal "null" clears the field and returns.
            if (weather.equals("null")) {
                this.dialog.weatherText.setText("");
                return;
            }
            // An empty first element leaves the current text in place.
            if (weather.length() > 0) {
                this.dialog.weatherText.setText(weather);
            }
        }
    }
}
