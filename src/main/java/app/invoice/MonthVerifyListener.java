/*
 * Lets a single inserted character through only if it is one of the ten ASCII digits; empty or
 * longer inserts pass unchecked.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class MonthVerifyListener implements VerifyListener {
    MonthVerifyListener(MonthDialog owner) {
    }

    @Override
    public final void verifyText(VerifyEvent event) {
        if (event.text.length() == 1) {
            if ("0123456789".indexOf(event.text) < 0) {
                event.doit = false;
                return;
            }
        }
    }
}
