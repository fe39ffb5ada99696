package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeConfirmListener3 extends SelectionAdapter
{
	private ShiftRangeDialog imp; 
	
	RangeConfirmListener3(ShiftRangeDialog imp)
	{
		this.imp = imp;
	}
	
	/**
	 * Each field must be exactly 9 characters with '_' at index 7, and the 7-character form is
	 * refused here. The length test comes first, so substring never runs on a short string. If
	 * either field fails, the dialog stays open and nothing is stored.
	 */
	public final void widgetSelected(SelectionEvent e)
	{
		if(imp.startText.getText().length() != 9 || !imp.startText.getText().substring(7,8).equals("_")) return;
		if(imp.endText.getText().length() != 9   || !imp.endText.getText().substring(7,8).equals("_")) return;
		
		ReportSettings code_class 		 = AppContext.reportSettings;
		code_class.name					 = imp.startText.getText();
		code_class 						 = AppContext.reportSettings;
		code_class.code					 = imp.endText.getText();		
		imp.dialogShell.close();		
	}	
}
