/*
 * Vetoes any single inserted character that is not 0 to 9 by clearing event.doit; deletions, which
 * carry empty text, and multi-character insertions such as pastes are not checked.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitOnlyVerifyListener2 implements VerifyListener {
    DigitOnlyVerifyListener2(YearInputDialog dialog) {
    }
    public final void verifyText(VerifyEvent event) {
        if (event.text.length() == 1) {
            if ("0123456789".indexOf(event.text) < 0) {
                event.doit = false;
            }
        }
    }
}
