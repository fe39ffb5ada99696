package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearEndValueListener extends SelectionAdapter {
	private NoticeDialog dialog = null;
	
	ClearEndValueListener(NoticeDialog dialog) { 
		this.dialog = dialog;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
		// Clears the notice value and closes the dialog without a selection.
		AppContext.reportSettings.notice = "";
		
		dialog.dialogShell.close();
	} // end of widgetSelected() 
	
	
} // end of class ClearEndValueListener
