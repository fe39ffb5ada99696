/*
 * Confirm handler for DateRangeDialog4: stores the start date and week count into
 * AppContext.settings and closes the dialog only when both checks pass; otherwise the click does
 * nothing and the dialog stays open.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmListener2 extends SelectionAdapter {
    private DateRangeDialog4 dialog;
    ConfirmListener2(DateRangeDialog4 dialog) {
        super();
        this.dialog = dialog;
    }
    public final void widgetSelected(SelectionEvent event) {
        // Seven characters fits a three-digit year followed by month and day, as in 1130315; the
        // week count only has to be non-empty here.
        if (dialog.startDate.getText().length() == 7 && dialog.weekCount.getText().length() > 0) {
            if (DateUtil.isValidDate(dialog.startDate.getText())) {
                AppContext.settings.date = dialog.startDate.getText();
                AppContext.settings.weekCount = Integer.valueOf(dialog.weekCount.getText());
                dialog.shell.close();
            }
        }
    }
}
