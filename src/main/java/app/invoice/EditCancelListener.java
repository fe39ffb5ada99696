/*
 * Cancels Escape traversal events so pressing Escape has no effect; every other traversal detail
 * passes through untouched.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class EditCancelListener implements Listener {

	EditCancelListener(InvoiceDetailTask owner) {
	}

	public final void handleEvent(Event event) {
		switch (event.detail) {
		// Blocks the Escape traversal.
		case SWT.TRAVERSE_ESCAPE:
			event.detail = SWT.TRAVERSE_NONE;
			// Both the detail and doit are changed, so SWT neither performs a traversal nor the
			// default Escape action.
			event.doit = false;
			break;
		default:
			break;
		}
	}

}
