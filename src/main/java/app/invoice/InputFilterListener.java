/*
 * Filters keystrokes typed into a condition text box using the rule string set for that field.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class InputFilterListener implements VerifyListener {

	private final String rule;

	InputFilterListener(ConditionForm owner, String rule) {
		this.rule = rule;
	}

	@Override
	public void verifyText(VerifyEvent e) {
		// Only single-character inserts are checked; pastes of several characters and deletions,
		// which carry empty text, pass unchanged, and an empty rule accepts everything.
		if (e.text.length() == 1) {
			if (rule.length() > 0) {
				// The case rules convert the character instead of rejecting it; of the numeric
				// rules, "i" allows digits only, "I" adds the minus sign, "d" adds the dot and "D"
				// adds both.
				if (rule.equals("upper") || rule.equals("u")) {
					e.text = e.text.toUpperCase();
					return;
				} else if (rule.equals("lower") || rule.equals("l")) {
					e.text = e.text.toLowerCase();
					return;
				} else if (rule.equals("i")) {
					if ("0123456789".indexOf(e.text) < 0) {
						e.doit = false;
						return;
					}
				} else if (rule.equals("I")) {
					if ("-0123456789".indexOf(e.text) < 0) {
						e.doit = false;
						return;
					}
				} else if (rule.equals("d")) {
					if ("0123456789.".indexOf(e.text) < 0) {
						e.doit = false;
						return;
					}
				} else if (rule.equals("D")) {
					if ("-0123456789.".indexOf(e.text) < 0) {
						e.doit = false;
						return;
					}
				} else {
					// Any other rule lists the allowed characters
					if (!rule.contains(e.text)) {
						// Matching is case-sensitive, so rule "ABC" drops a typed a.
						e.doit = false;
						return;
					}
				}
			}
		}
	}

}
