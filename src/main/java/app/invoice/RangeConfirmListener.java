/*
 * Stores both dates of DateRangeDialog and closes it, but only when each field holds exactly seven
 * characters and DateUtil.isValid accepts each. In every other case nothing is stored and the
 * dialog stays open.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeConfirmListener extends SelectionAdapter {
    private DateRangeDialog owner;

    RangeConfirmListener(DateRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {

        if (owner.startField.getText().length() == 7 && owner.endField.getText().length() == 7) {
            if (DateUtil.isValid(owner.startField.getText()) && DateUtil.isValid(owner.endField.getText())) {

                AppContext.settings.rocStartDate = owner.startField.getText();
                AppContext.settings.rocEndDate = owner.endField.getText();
                owner.dialogShell.close();
            }
        }
    }
}
