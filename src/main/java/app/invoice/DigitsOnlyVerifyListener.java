package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class DigitsOnlyVerifyListener implements VerifyListener {
	
	DigitsOnlyVerifyListener(DateInputDialog dialog) { 
	} // end of DigitsOnlyVerifyListener()
	
	/**
	 * Only single-character inserts are checked; pasted text and deletions pass through. The
	 * constructor argument is ignored.
	 */
	public final void verifyText(VerifyEvent e) { 
		// 只允許數字與 '/'
		if (e.text.length() == 1) {
			if ("0123456789/".indexOf(e.text) < 0) {
				e.doit = false; 
				return;
			} // end of if								
		} // end of if	
    } // end of verifyText()     	  	  
    
} // end of class DigitsOnlyVerifyListener
