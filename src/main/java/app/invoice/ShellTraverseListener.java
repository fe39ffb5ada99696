/*
 * Listener built for a QuickSelectDialog that keeps Escape from closing the window; all of its
 * work is in handleEvent.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class ShellTraverseListener implements Listener{
	
	ShellTraverseListener(QuickSelectDialog dialog)
	{
		
	}
	
	/**
	 * Cancels Escape traversal so Escape does not close the window. Every other traversal passes
	 * through. The constructor argument is not kept.
	 */
	public final void handleEvent(Event event){
		
		switch (event.detail) {
		case SWT.TRAVERSE_ESCAPE: {
			// Setting detail to TRAVERSE_NONE and doit to false together cancel the traversal, so
			// no default Escape handling runs.
			event.detail = SWT.TRAVERSE_NONE;
			event.doit = false;
		}
		break;
		}
	}
}
