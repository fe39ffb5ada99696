/*
 * Moves focus on Enter or keypad Enter through the date-range fields. A start date of exactly 7
 * characters advances to the week count, and a non-empty week count advances to the confirm
 * button. Any other entry keeps focus where it is.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class DateRangeKeyListener2 implements KeyListener {

	private DateRangeDialog4 owner;

	DateRangeKeyListener2(DateRangeDialog4 owner) {
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent event) {
		Text t = (Text) event.widget;
		if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
			if (t == owner.startDate && t.getText().length() != 7) {
				owner.startDate.setFocus();
			} else if (t == owner.startDate && t.getText().length() == 7) {
				owner.weekCount.setFocus();
			} else if (t == owner.weekCount && t.getText().length() == 0) {
				owner.weekCount.setFocus();
			} else {
				owner.confirmButton.setFocus();
			}
		}
	}

	public final void keyReleased(KeyEvent e) {
	}
}
