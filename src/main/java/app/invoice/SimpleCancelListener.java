/*
 * Closes the simple condition dialog with settings.simpleConfirmed cleared, which tells the caller
 * the entered conditions were not accepted.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SimpleCancelListener extends SelectionAdapter {

	private SimpleConditionDialog owner;

	SimpleCancelListener(SimpleConditionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		AppContext.settings.simpleConfirmed = false;
		owner.shell.close();
	}

}
