/*
 * Cancels the date-range dialog by clearing both stored dates and closing its shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 取消ボタン SelectionListener
 */
final class DateRangeCancelListener extends SelectionAdapter {

    /** DateRangeDialog2 */
    private DateRangeDialog2 dialog;

    /**
     * コンストラクタ
     * @param dlg
     */
    DateRangeCancelListener(final DateRangeDialog2 dlg) {
        super();
        this.dialog = dlg;
    }

    @Override
    public final void widgetSelected(final SelectionEvent event) {
        // Clearing both values makes the next DateRangeDialog2 fall back to DateUtil.getDate() for
        // the start and copy it to the end.
        AppContext.reportSettings.startDate = "";
        AppContext.reportSettings.endDate = "";
        // Closing the shell ends the event loop in the DateRangeDialog2 constructor, which then
        // re-enables the parent shell.
        this.dialog.dialogShell.close();
    }
}
