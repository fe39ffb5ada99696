package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeCancelListener2 extends SelectionAdapter
{
	private ShiftRangeDialog dialog; 
	
	RangeCancelListener2(ShiftRangeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Clearing both name and code tells the caller the dialog was cancelled. The next opening then
	 * defaults both fields to today.
	 */
	public final void widgetSelected(SelectionEvent e)
	{
		ReportSettings code_class 		 = AppContext.reportSettings;;					 
		code_class.name					 = "";
		code_class 						 = AppContext.reportSettings;;					 
		code_class.code					 = "";		
		dialog.dialogShell.close();		
	}	
}
