/*
 * OK handler for YearInputDialog: accepts a three-digit year only if it forms a valid date, then
 * stores it in AppContext.reportSettings.year and closes the dialog.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OkListener extends SelectionAdapter {
    private YearInputDialog dialog;
    OkListener(YearInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    public final void widgetSelected(SelectionEvent event) {
        if (dialog.yearText.getText().length() == 3) {
            // Appending 0101 checks the year as its January 1st, e.g. 113 becomes 1130101; a
            // failed check leaves the dialog open with nothing stored.
            if (DateUtil.isValidDate(dialog.yearText.getText() + "0101")) {
                AppContext.reportSettings.year = dialog.yearText.getText();
                dialog.dialogShell.close();
            }
        }
    }
}
