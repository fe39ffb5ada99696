/*
 * Cancels the date-range dialog by clearing AppContext.settings.date, so the next dialog falls
 * back to today's date, and then closes its shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DateRangeCancelListener2 extends SelectionAdapter {

	private DateRangeDialog4 owner;

	DateRangeCancelListener2(DateRangeDialog4 owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent arg0) {
		AppContext.settings.date = "";
		owner.shell.close();
	}
}
