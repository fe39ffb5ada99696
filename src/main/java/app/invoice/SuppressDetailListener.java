package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * for Table suppressing selection
 */
final class SuppressDetailListener implements Listener {

	SuppressDetailListener(NoticeDialog dialog) {
	}

	/**
	 * Cancels the selected state only when detail is exactly SWT.SELECTED. Detail values with
	 * other flags combined pass through unchanged. The constructor argument is not kept.
	 */
	public final void handleEvent(Event event) {
        switch (event.detail) {
            case SWT.SELECTED: {
            	event.detail = SWT.NULL;
            	event.doit = false;
            	break;
            }
        }
	} // end of handleEvent()
	
} // end of class SuppressDetailListener
