/*
 * Masks single-character input in the range dialog's text fields according to a one-letter code.
 * The codes u and l change the case, while i, d, I, D, t and s restrict the character to digits
 * plus the '.', '-', ':' or '_' listed in each branch.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

final class InputMaskListener implements VerifyListener {

	private final String filterType;
	
	InputMaskListener(RangeSettingsDialog dialog,String inputType){
		filterType=inputType;
	}

	public final void verifyText(VerifyEvent e) {
		// Pastes, deletions, and any unknown or empty code pass unchanged. For example, with code
		// "D", typing '-' or '.' is kept but 'x' is vetoed.
		if(e.text.length()==1){
			if(filterType.length()>0){
				if(filterType.equals("u")){	        		
					e.text=e.text.toUpperCase();
				}
				else if(filterType.equals("l")){
					e.text=e.text.toLowerCase();
				}
				else if(filterType.equals("i")){
					if("0123456789".indexOf(e.text)<0){
						e.doit=false;
					}
				}
				else if(filterType.equals("d")){
					if("0123456789.".indexOf(e.text)<0){
						e.doit=false;
					}
				}
				else if(filterType.equals("I")){
					if("-0123456789".indexOf(e.text)<0){
						e.doit=false;
					}
				}
				else if(filterType.equals("D")){
					if("-0123456789.".indexOf(e.text)<0){
						e.doit=false;
					}
				}  
				else if(filterType.equals("t")){
					if("0123456789:".indexOf(e.text)<0){
						e.doit=false;
					}
				}
				else if(filterType.equals("s")){
					if("0123456789_".indexOf(e.text)<0){
						e.doit=false;
					}
				}
			}
		}
	}
}
