/*
 * Confirm handler for the shift-range dialog: the start text becomes the shared report name and
 * the end text becomes the shared code.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeConfirmListener3 extends SelectionAdapter
{
	private ShiftRangeDialog dialog; 
	
	RangeConfirmListener3(ShiftRangeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void widgetSelected(SelectionEvent e)
	{
		// Each field needs 9 characters with '_' at index 7; on failure the method returns
		// silently and the dialog stays open.
		if(dialog.startText.getText().length() != 9 || !dialog.startText.getText().substring(7,8).equals("_")) return;
		if(dialog.endText.getText().length() != 9   || !dialog.endText.getText().substring(7,8).equals("_")) return;
		
		AppContext.reportSettings.name = dialog.startText.getText();
		AppContext.reportSettings.code = dialog.endText.getText();
		dialog.dialogShell.close();		
	}	
}
