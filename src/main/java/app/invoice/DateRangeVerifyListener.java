/*
 * Blocks each single typed character that is not an ASCII digit. Multi-character inserts such as
 * pastes, and deletions, pass unchecked. The constructor ignores its argument.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DateRangeVerifyListener implements VerifyListener {

	DateRangeVerifyListener(DateRangeDialog4 dateRangeDialog4) {
	}

	public final void verifyText(VerifyEvent event) {
		if (event.text.length() == 1) {
			if ("0123456789".indexOf(event.text) < 0) {
				event.doit = false; // disallowed
				return;
			}
		}
	}
}
