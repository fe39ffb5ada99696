/*
 * Cancels MonthOrDateDialog by clearing settings.rocStartDate and closing the shell; the empty
 * value makes the next dialog open with today's date.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MonthOrDateCancelListener extends SelectionAdapter {
    private MonthOrDateDialog owner;

    MonthOrDateCancelListener(MonthOrDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        AppContext.settings.rocStartDate = "";
        owner.dialogShell.close();
    }
}
