package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class DateEnterKeyListener implements KeyListener {
	private DateInputDialog dialog;
	
	DateEnterKeyListener(DateInputDialog dialog) {
		this.dialog = dialog;
	} // end of DateEnterKeyListener()   
    
	public void keyPressed (KeyEvent event) { 
		Text text = (Text) event.widget;
		// Enter 或數字鍵盤 Enter
		if ((event.keyCode == SWT.CR) || (event.keyCode == SWT.KEYPAD_CR)) {
			// Enter keeps focus in the field until it holds ten characters,
			// then moves focus to Confirm.
			if ((text == dialog.dateText) && (text.getText().length() != 10)) {
				dialog.dateText.setFocus();
			} else {
				dialog.confirmButton.setFocus();								
			} // end of if
		}		       
    } // end of keyPressed()
    
	public void keyReleased (KeyEvent arg0) {
		
    } // end of keyReleased()  
	
} // end of class DateEnterKeyListener
