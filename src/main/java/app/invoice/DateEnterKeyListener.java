package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class DateEnterKeyListener implements KeyListener {
	private DateInputDialog _this;
	
	DateEnterKeyListener(DateInputDialog _this) {
		this._this = _this;
	} // end of DateEnterKeyListener()   
    
	public void keyPressed (KeyEvent ne) { 
		Text twfel = (Text) ne.widget;
		// Enter 或數字鍵盤 Enter
		if ((ne.keyCode == SWT.CR) || (ne.keyCode == SWT.KEYPAD_CR)) {
			// Enter keeps focus in the field until it holds ten characters,
			// then moves focus to Confirm.
			if ((twfel == _this.dateText) && (twfel.getText().length() != 10)) {
				_this.dateText.setFocus();
			} else {
				_this.confirmButton.setFocus();								
			} // end of if
		}		       
    } // end of keyPressed()
    
	public void keyReleased (KeyEvent arg0) {
		
    } // end of keyReleased()  
	
} // end of class DateEnterKeyListener
