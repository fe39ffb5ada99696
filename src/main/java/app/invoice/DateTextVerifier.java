/*
 * Filters typing in the date-range fields so that a single typed character must be a digit or '/'.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * 日付Text Verifier
 */
final class DateTextVerifier implements VerifyListener {

    /**
     * コンストラクタ
     * @param dialog
     */
    DateTextVerifier(final DateRangeDialog2 dialog) {
        super();
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    @Override
    public final void verifyText(final VerifyEvent event) {

        // Only one-character inserts are checked. Deletions with empty text, multi-character
        // pastes and multi-character setText calls such as calendar picks all pass unchanged.
        if (event.text.length() == 1) {
            if ("0123456789/".indexOf(event.text) < 0) {
                event.doit = false;
            }
        }
    }
}
