/*
 * Blocks non-digit single characters typed into the input field of MonthOrDateDialog by clearing
 * doit. Deletions arrive with empty text and multi-character inserts are longer than one, so
 * neither is filtered; other widgets pass untouched.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

final class MonthOrDateVerifyListener implements VerifyListener {
    private MonthOrDateDialog owner;

    MonthOrDateVerifyListener(MonthOrDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void verifyText(VerifyEvent event) {
        Text field = (Text) event.widget;
        if (event.text.length() == 1) {
            if (field == owner.inputField) {
                if ("0123456789".indexOf(event.text) < 0) {
                    event.doit = false;
                    return;
                }
            }
        }
    }
}
