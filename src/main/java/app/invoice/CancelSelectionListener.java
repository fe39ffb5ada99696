/*
 * Cancel handler for the single-shift dialog: it empties the shared report name, then closes the
 * shell, which ends the dialog's event loop.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelSelectionListener extends SelectionAdapter
{
	private ShiftInquiryDialog dialog; 
	
	CancelSelectionListener(ShiftInquiryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void widgetSelected(SelectionEvent e)
	{
		AppContext.reportSettings.name = "";
		dialog.dialogShell.close();
	}	
}
