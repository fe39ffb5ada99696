package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

final class TableRowSelectListener extends SelectionAdapter {
	private NoticeDialog inquiry_month = null;
	
	TableRowSelectListener(NoticeDialog iq) { 
		inquiry_month = iq;
    }
	
	/** 
	 * 選取事件處理 
	 * 
	 * @param e Event
	 */ 
	public final void widgetSelected(SelectionEvent e) { 
        TableItem[] selection=inquiry_month.table.getSelection();	
        String rtnCode = "";
        // With nothing selected the dialog stays open. Otherwise only the first selected row
        // counts, and its column 0 text becomes the notice value.
        if (selection.length>0)
        {  
        	rtnCode = (String)selection[0].getText(0);        	
		    AppContext.reportSettings.notice = rtnCode;
		    inquiry_month.dialogShell.close();
        } // end of if
	} // end of widgetSelected() 
	
	
} // end of class TableRowSelectListener
