/*
 * Lets only digits and '_' be typed into the shift field; only single-character edits are checked,
 * so deletions and multi-character pastes pass.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitVerifyListener3 implements VerifyListener {
	DigitVerifyListener3(ShiftInquiryDialog dialog)
	{
		
	}
	
	public final void verifyText(VerifyEvent verifyevent)
	{
		if (verifyevent.text.length() == 1)
		{
			if ("0123456789_".indexOf(verifyevent.text) < 0)
			{
				verifyevent.doit = false; // disallow the action
				return;
			}
		}
	}
}
