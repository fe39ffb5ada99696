/*
 * Closes whatever dialog MessageBox2.dialog currently holds and sets no result. Each subclass's
 * outcome is therefore whatever MessageBox2 started that dialog with.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Button that only closes the MessageBox2 dialog being shown. Each dialog starts with its answer
 * cleared, so closing leaves the result as "nothing picked". The buttons are constructed by their
 * own names, which extend this class.
 */
abstract class DialogCloseListener extends SelectionAdapter {

	@Override
	public void widgetSelected(SelectionEvent e) {
		MessageBox2.dialog.close();
	}

}
