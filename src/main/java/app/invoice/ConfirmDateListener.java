package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmDateListener extends SelectionAdapter {
	private DateInputDialog inquiry_date = null;
	
	ConfirmDateListener(DateInputDialog iq) { 
		inquiry_date = iq;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
		// A short or invalid date keeps the dialog open with no message. Only a ten-character date
		// that DateUtil.isValidDate accepts is stored.
		if ( inquiry_date.dateText.getText().length() == 10 && DateUtil.isValidDate(inquiry_date.dateText.getText()) ) {
		    AppContext.reportSettings.startDate = inquiry_date.dateText.getText();		
		
		    inquiry_date.dialogShell.close();
		} // end of if
	} // end of widgetSelected() 
	
	
} // end of class ConfirmDateListener
