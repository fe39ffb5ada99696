/*
 * Enter handling for the month field: once six characters are typed, focus moves to the OK button.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * DoubleMonthInputDialog: Enter 在年月欄滿 6 碼時移到確認, 否則留在欄內
 */
final class DoubleMonthKeyListener extends KeyAdapter {
	private DoubleMonthInputDialog dialog;

	DoubleMonthKeyListener(DoubleMonthInputDialog dialog) {
		this.dialog = dialog;
	}

	public final void keyPressed(KeyEvent event) {
		// Both the main Enter key and the keypad Enter key count.
		if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
			// Only the length is tested here, and the even-month check is left to the OK button's
			// handler.
			if (dialog.monthField.getText().length() == 6) {
				dialog.okButton.setFocus();
			} else {
				dialog.monthField.setFocus();
			}
		}
	}
}
