/*
 * Closes the condition dialog without saving, with settings.active cleared so the caller can tell
 * the input was cancelled.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelListener extends SelectionAdapter {

	private ConditionDialog owner;

	CancelListener(ConditionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		AppContext.settings.active = false;
		owner.shell.close();
	}

}
