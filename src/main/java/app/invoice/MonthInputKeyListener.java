package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class MonthInputKeyListener implements KeyListener {
	private MonthRangeDialog _this;
	
	MonthInputKeyListener(MonthRangeDialog _this) {
		this._this = _this;
	} // end of MonthInputKeyListener()   
    
	public void keyPressed (KeyEvent ne) { 
		// The cast assumes this listener is attached only to Text widgets.
		Text twfel = (Text) ne.widget;
		// Enter 或數字鍵盤 Enter
		if ((ne.keyCode == SWT.CR) || (ne.keyCode == SWT.KEYPAD_CR)) {
			// A field with fewer than six characters keeps focus. A
			// full start month moves on to the end field, and a full end month moves to Confirm.
			if ((twfel == _this.startText) && (twfel.getText().length() != 6)) {
				_this.startText.setFocus();
			} else if((twfel == _this.startText) && (twfel.getText().length() == 6)) {
				_this.endText.setFocus();								
			} else if((twfel == _this.endText) && (twfel.getText().length() != 6)) {
				_this.endText.setFocus();								
			} else if((twfel == _this.endText) && (twfel.getText().length() == 6)) {
				_this.confirmButton.setFocus();								
			} // end of if
		}		       
    } // end of keyPressed()
    
	public void keyReleased (KeyEvent arg0) {
		
    } // end of keyReleased()  
	
} // end of class MonthInputKeyListener
