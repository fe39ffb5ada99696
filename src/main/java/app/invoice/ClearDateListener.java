package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearDateListener extends SelectionAdapter {
	private DateInputDialog inquiry_date = null;
	
	ClearDateListener(DateInputDialog iq) { 
		inquiry_date = iq;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
		// An empty title makes DateInputDialog fall back to its default date on the next open.
		AppContext.reportSettings.startDate = "";
		
		inquiry_date.dialogShell.close();
	} // end of widgetSelected() 
	
	
} // end of class ClearDateListener
