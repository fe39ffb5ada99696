/*
 * Enter-key navigation for DateRangeDialog3. Pressing Enter or keypad Enter in a field with other
 * than five characters keeps focus there. A five-character start month moves focus to the end
 * field, and a five-character end month moves it to the OK button.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class DateRangeKeyListener implements KeyListener {
	private DateRangeDialog3 dialog;

	DateRangeKeyListener(DateRangeDialog3 daterangedialog) {
		dialog = daterangedialog;
	}

	@Override
	public final void keyPressed(KeyEvent keyevent) {
		// The cast relies on this listener being registered only on the dialog's two Text fields.
		final Text text = (Text) keyevent.widget; // 那個field
		if (keyevent.keyCode == SWT.CR || keyevent.keyCode == SWT.KEYPAD_CR) {
			if (text == dialog.startField && text.getText().length() != 5) {
				dialog.startField.setFocus();
			} else if (text == dialog.startField && text.getText().length() == 5) {
				dialog.endField.setFocus();
			} else if (text == dialog.endField && text.getText().length() != 5) {
				dialog.endField.setFocus();
			} else if (text == dialog.endField && text.getText().length() == 5) {
				dialog.okButton.setFocus();
			}
		}
		return;
	}

	@Override
	public final void keyReleased(KeyEvent arg0) {
	}
}
