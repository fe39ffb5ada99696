/*
 * Verify handler used with MonthRangeDialog. It rejects a single inserted character other than 0
 * to 9, while empty edits and multi-character insertions are allowed through.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitOnlyVerifyListener implements VerifyListener {
	DigitOnlyVerifyListener(MonthRangeDialog monthrangedialog) {
	}

	@Override
	public final void verifyText(VerifyEvent verifyevent) {
		if (verifyevent.text.length() == 1
				&& "0123456789".indexOf(verifyevent.text) < 0)
			verifyevent.doit = false;
	}
}
