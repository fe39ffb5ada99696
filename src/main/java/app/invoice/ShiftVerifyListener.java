/*
 * Blocks single typed characters other than ASCII digits and "_" in the shift field only. The
 * weather field shares this listener but is never filtered, and multi-character inserts pass.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

final class ShiftVerifyListener implements VerifyListener {

	private ShiftWeatherDialog owner;

	ShiftVerifyListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	public final void verifyText(VerifyEvent event) {
		Text t = (Text) event.widget;
		if (event.text.length() == 1 && t == owner.shiftText) {
			if ("0123456789_".indexOf(event.text) < 0) {
				event.doit = false; // disallowed
				return;
			}
		}
	}
}
