/*
 * Cancel handler for YearInputDialog: sets the shared report year to an empty string, so code
 * reading AppContext.reportSettings.year afterwards finds it empty, then closes the dialog shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelListener2 extends SelectionAdapter {
    private YearInputDialog dialog;
    CancelListener2(YearInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    public final void widgetSelected(SelectionEvent event) {
        AppContext.reportSettings.year = "";
        dialog.dialogShell.close();
    }
}
