package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

final class TableRowSelectListener extends SelectionAdapter {
	private NoticeDialog dialog = null;
	
	TableRowSelectListener(NoticeDialog dialog) { 
		this.dialog = dialog;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
        TableItem[] selection=dialog.table.getSelection();	
        // With nothing selected the dialog stays open. Otherwise only the first selected row
        // counts, and its column 0 text becomes the notice value.
        if (selection.length>0)
        {  
		    AppContext.reportSettings.notice = selection[0].getText(0);
		    dialog.dialogShell.close();
        } // end of if
	} // end of widgetSelected() 
	
	
} // end of class TableRowSelectListener
