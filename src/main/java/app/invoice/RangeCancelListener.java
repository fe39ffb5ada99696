/*
 * Cancels DateRangeDialog by clearing both stored dates and closing the shell; the next dialog
 * then starts both fields from today's date.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeCancelListener extends SelectionAdapter {
    private DateRangeDialog owner;

    RangeCancelListener(DateRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        AppContext.settings.rocStartDate = "";
        AppContext.settings.rocEndDate = "";
        owner.dialogShell.close();
    }
}
