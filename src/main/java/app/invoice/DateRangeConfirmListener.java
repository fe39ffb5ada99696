/*
 * Accepts the date range only when both fields have the expected shape, then stores the range in
 * AppContext.reportSettings and closes the dialog.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 確認ボタン SelectionListener
 */
final class DateRangeConfirmListener extends SelectionAdapter {

    /** DateRangeDialog2 */
    private DateRangeDialog2 dialog;

    /**
     * コンストラクタ
     * @param dlg
     */
    DateRangeConfirmListener(final DateRangeDialog2 dlg) {
        super();
        this.dialog = dlg;
    }

    @Override
    public final void widgetSelected(final SelectionEvent event) {
        // The && chain short-circuits, so substring(4,5) and substring(7,8) run only on
        // 10-character text. Only the length and the two slash positions are tested. When any test
        // fails, nothing is stored and the dialog stays open without a message.
        if (this.dialog.startDateText.getText().length() == 10 && this.dialog.startDateText.getText().substring(4, 5).equals("/")
                && this.dialog.startDateText.getText().substring(7, 8).equals("/") && this.dialog.endDateText.getText().length() == 10
                && this.dialog.endDateText.getText().substring(4, 5).equals("/") && this.dialog.endDateText.getText().substring(7, 8).equals("/")) {
            // The text is stored exactly as typed. The next DateRangeDialog2 prefills its fields
            // from these two values.
            AppContext.reportSettings.startDate = this.dialog.startDateText.getText();
            AppContext.reportSettings.endDate = this.dialog.endDateText.getText();
            this.dialog.dialogShell.close();
        }
    }
}
