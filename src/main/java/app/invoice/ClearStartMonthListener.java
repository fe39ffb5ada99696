package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearStartMonthListener extends SelectionAdapter {
	private MonthDialog inquiry_month = null;
	
	ClearStartMonthListener(MonthDialog iq) { 
		inquiry_month = iq;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
		// An empty value makes MonthRangeDialog fall back to the current year and month the next
		// time it opens.
		AppContext.reportSettings.startMonth = "";
		
		inquiry_month.dialogShell.close();
	} // end of widgetSelected() 
	
	
} // end of class ClearStartMonthListener
