/*
 * Cancel handler for the shift-range dialog: it clears both shared bounds, name and code, then
 * closes the shell, which ends its event loop.
 */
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
	
	public final void widgetSelected(SelectionEvent e)
	{
		AppContext.reportSettings.name = "";
		AppContext.reportSettings.code = "";
		dialog.dialogShell.close();		
	}	
}
