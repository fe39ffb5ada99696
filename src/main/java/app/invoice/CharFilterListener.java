/*
 * Rejects a typed single character unless it appears in allowedChars. An empty allowedChars
 * accepts everything, and multi-character or empty inserts always pass.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class CharFilterListener implements VerifyListener {

	private final String allowedChars;
	
	CharFilterListener(RangeSettingsDialog dialog,String allowed){
		allowedChars=allowed;
	}

	public final void verifyText(VerifyEvent event) {
		if(event.text.length()==1){
			if(allowedChars.length()>0 && allowedChars.indexOf(event.text)<0){
				event.doit=false;
				return;
			}			
		}
	}
}
