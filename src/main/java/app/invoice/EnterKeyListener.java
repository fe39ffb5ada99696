/*
 * Moves focus on Enter or keypad Enter in DateInputDialog2. A seven-character date sends focus to
 * the confirm button, and any other length keeps focus in the date field.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class EnterKeyListener implements KeyListener {

	private DateInputDialog2 dialog;
	
	EnterKeyListener(DateInputDialog2 dialog){
		this.dialog=dialog;
	}
       
	public final void keyPressed(KeyEvent event){
		// The cast requires that this listener be attached only to Text widgets.
		Text text=(Text)event.widget;
		if(event.keyCode==SWT.CR || event.keyCode==SWT.KEYPAD_CR){
			if( (text==dialog.dateText) && text.getText().length()!=7 ){ 
				dialog.dateText.setFocus(); return;
			}
			else if((text==dialog.dateText) && text.getText().length()==7){
				dialog.okButton.setFocus();
				return;			
				
			}
			dialog.okButton.setFocus();
		}
	}	

	public final void keyReleased(KeyEvent event){ }
		
}
