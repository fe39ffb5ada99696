/*
 * Rejects any single typed character that is not an ASCII digit by setting doit to false.
 * Deletions, which arrive with empty text, and multi-character inserts are not checked.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitVerifyListener implements VerifyListener {
    DigitVerifyListener(DateRangeDialog owner) {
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
