/*
 * Enter-key handler for MonthInputDialog's field. With exactly five characters, Enter or keypad
 * Enter moves focus to the OK button; otherwise focus stays in the field.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class MonthKeyListener2 implements KeyListener {
	private MonthInputDialog dialog;

	MonthKeyListener2(MonthInputDialog monthinputdialog) {
		dialog = monthinputdialog;
	}

	@Override
	public final void keyPressed(KeyEvent keyevent) {
		// The cast relies on this listener being registered only on monthField, a Text widget.
		Text text = (Text) keyevent.widget; // 那個field
		if (keyevent.keyCode == SWT.CR || keyevent.keyCode == SWT.KEYPAD_CR) {
			if (text == dialog.monthField && text.getText().length() != 5) {
				dialog.monthField.setFocus();
			} else if (text == dialog.monthField
					&& text.getText().length() == 5) {
				dialog.okButton.setFocus();
			}
		}
		return;
	}

	@Override
	public final void keyReleased(KeyEvent arg0) {
	}
}
