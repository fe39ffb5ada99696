/*
 * Verify handler for MonthInputDialog's field. A single typed non-digit is vetoed by clearing
 * doit, while deletions and multi-character inserts pass unchanged.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitVerifyListener2 implements VerifyListener {
	DigitVerifyListener2(MonthInputDialog monthinputdialog) {
	}

	@Override
	public final void verifyText(VerifyEvent verifyevent) {
		if (verifyevent.text.length() == 1
				&& "0123456789".indexOf(verifyevent.text) < 0)
			verifyevent.doit = false;
	}
}
