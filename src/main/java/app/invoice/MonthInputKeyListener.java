package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class MonthInputKeyListener implements KeyListener {
	private MonthRangeDialog dialog;
	
	MonthInputKeyListener(MonthRangeDialog dialog) {
		this.dialog = dialog;
	} // end of MonthInputKeyListener()   
    
	public void keyPressed (KeyEvent event) { 
		// The cast assumes this listener is attached only to Text widgets.
		Text text = (Text) event.widget;
		// Enter 或數字鍵盤 Enter
		if ((event.keyCode == SWT.CR) || (event.keyCode == SWT.KEYPAD_CR)) {
			// A field with fewer than six characters keeps focus. A full start month moves on to the
			// end field, and a full end month moves to Confirm.
			if ((text == dialog.startText) && (text.getText().length() != 6)) {
				dialog.startText.setFocus();
			} else if((text == dialog.startText) && (text.getText().length() == 6)) {
				dialog.endText.setFocus();								
			} else if((text == dialog.endText) && (text.getText().length() != 6)) {
				dialog.endText.setFocus();								
			} else if((text == dialog.endText) && (text.getText().length() == 6)) {
				dialog.confirmButton.setFocus();								
			} // end of if
		}		       
    } // end of keyPressed()
    
	public void keyReleased (KeyEvent arg0) {
		
    } // end of keyReleased()  
	
} // end of class MonthInputKeyListener
