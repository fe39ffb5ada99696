/*
 * Stores an accepted shift text as the shared report name and closes the single-shift dialog.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ConfirmSelectionListener extends SelectionAdapter
{
	private ShiftInquiryDialog dialog; 
	
	ConfirmSelectionListener(ShiftInquiryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void widgetSelected(SelectionEvent e)
	{
		// Accepted: 7 characters, or 9 with '_' at index 7; any other text does nothing.
		if(dialog.shiftText.getText().length() == 7 || (dialog.shiftText.getText().length() == 9 && dialog.shiftText.getText().substring(7,8).equals("_")))
		{
			AppContext.reportSettings.name = dialog.shiftText.getText();
			dialog.dialogShell.close();
			return;
		}		
	}	
}
