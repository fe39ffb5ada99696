package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmStartMonthListener extends SelectionAdapter {
	private MonthDialog inquiry_month = null;
	
	ConfirmStartMonthListener(MonthDialog iq) { 
		inquiry_month = iq;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
		// Stores the field text as typed, with no length or range check here, so an empty field is
		// saved as empty.
		AppContext.reportSettings.startMonth = inquiry_month.monthField.getText();
		
		inquiry_month.dialogShell.close();
	} // end of widgetSelected() 
	
	
} // end of class ConfirmStartMonthListener
