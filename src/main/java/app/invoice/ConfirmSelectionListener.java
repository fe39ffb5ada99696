package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmSelectionListener extends SelectionAdapter
{
	private ShiftInquiryDialog imp; 
	
	ConfirmSelectionListener(ShiftInquiryDialog imp)
	{
		this.imp = imp;
	}
	
	/**
	 * Accepts 7 characters (for example "1234567") or 9 with '_' at index 7 (for example
	 * "1234567_2"). Any other text leaves the dialog open and changes nothing.
	 */
	public final void widgetSelected(SelectionEvent e)
	{
		if(imp.shiftText.getText().length() == 7 || (imp.shiftText.getText().length() == 9 && imp.shiftText.getText().substring(7,8).equals("_")))
		{
			ReportSettings code_class	 	 = AppContext.reportSettings;
			code_class.name					 = imp.shiftText.getText();
			imp.dialogShell.close();
			return;
		}		
	}	
}
