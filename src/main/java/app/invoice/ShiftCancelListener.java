/*
 * Cancels the shift dialog by clearing AppContext.settings.name, so the next dialog defaults to
 * today's date followed by "_1", and then closes its shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ShiftCancelListener extends SelectionAdapter {

	private ShiftWeatherDialog owner;

	ShiftCancelListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent arg0) {
		AppContext.settings.name = "";
		owner.shell.close();
	}
}
