/*
 * The answer is set before the dialog closes, so it is already recorded once the dialog is gone.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** confirm Yes(是): answers yes and closes the dialog. */
final class ConfirmYesListener extends SelectionAdapter {

	@Override
	public void widgetSelected(SelectionEvent e) {
		MessageBox2.setAnswer(true);
		MessageBox2.dialog.close();
	}

}
