/*
 * Limits typing in the weather dialog's date field to single digits and leaves the weather field
 * unfiltered.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * 日期 Verifier（数字のみ）
 */
final class WeatherDateVerifier implements VerifyListener {

    /** Window Dialog */
    private WeatherDialog dialog;

    /**
     * コンストラクタ
     * @param dialog
     */
    WeatherDateVerifier(final WeatherDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    @Override
    public final void verifyText(final VerifyEvent event) {
        // The cast is needed because one verifier is attached to both dateText and weatherText.
        final Text text = (Text) event.widget;
        // Multi-character inserts such as calendar picks or pastes, and deletions, are not
        // checked.
        if (event.text.length() == 1) {
            // weatherText also carries this verifier, but its input passes without any check.
            if (text == this.dialog.dateText) {
                if ("0123456789".indexOf(event.text) < 0) {
                    event.doit = false;
                }
            }
        }
    }
}
