package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 取消ボタン SelectionListener
 */
final class WeatherCancelListener extends SelectionAdapter {

    /** WeatherDialog */
    private WeatherDialog dialog;

    /**
     * コンストラクタ
     * @param dlg
     */
    WeatherCancelListener(final WeatherDialog dlg) {
        super();
        this.dialog = dlg;
    }

    /**
     * Clearing reportSettings.rocStartDate makes the next open default to yesterday. Closing the
     * shell ends the dialog's event loop.
     */
    @Override
    public final void widgetSelected(final SelectionEvent event) {
        //日期設定クリア
        AppContext.reportSettings.rocStartDate = "";
        //サブウィンドウクローズ
        this.dialog.dialogShell.close();
    }
}
