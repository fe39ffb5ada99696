/*
 * Accepts the input of MonthOrDateDialog only when DateUtil.isValid approves it, then stores it in
 * settings.rocStartDate and closes the shell. Any other length or an invalid value leaves the
 * dialog open and unchanged.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MonthOrDateConfirmListener extends SelectionAdapter {
    private MonthOrDateDialog owner;

    MonthOrDateConfirmListener(MonthOrDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {

        // A five-character month is checked as a seven-character date by appending "01"; the
        // stored value stays five characters.
        if (owner.inputField.getText().length() == 5
                && DateUtil.isValid(owner.inputField.getText() + "01")) {
            AppContext.settings.rocStartDate = owner.inputField.getText();
            owner.dialogShell.close();

        } else if (owner.inputField.getText().length() == 7) {
            if (DateUtil.isValid(owner.inputField.getText())) {
                AppContext.settings.rocStartDate = owner.inputField.getText();
                owner.dialogShell.close();
            }
        }
    }
}
