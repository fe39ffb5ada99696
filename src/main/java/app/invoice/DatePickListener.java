package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class DatePickListener extends SelectionAdapter {
	private DateInputDialog inquiry_date = null;
	
    DatePickListener(DateInputDialog iq) { 
		inquiry_date = iq;
	} // end of DatePickListener() 
	
	 /** 
	   * 選取事件處理 
	   * 
	   * @param e Event
	*/ 
	public final void widgetSelected(SelectionEvent e) { 
		Thread calendarThread = null;
		
		// 先關閉確認及取消鍵
		inquiry_date.cancel.setEnabled(false);
		inquiry_date.confirmButton.setEnabled(false);
		
		// The popup opens 250 pixels right of the button, in coordinates relative to the button's
		// parent.
		Point orginalLocation = new Point(inquiry_date.pickButton.getBounds().x,inquiry_date.pickButton.getBounds().y);
		// 顯示西元日期對話盒
		calendarThread = new Thread(new CalendarPopupTask(orginalLocation.x+250, orginalLocation.y, "date", inquiry_date.dateText.getText()));
		calendarThread.start();
		String rtnDate = AppContext.settings.calendarPick;
		
		// Only a ten-character result is taken. The string "null" clears the field, unlike "0"
		// in the month pickers, and other values leave the field unchanged.
		if ( rtnDate.length() == 10 ) {
			inquiry_date.dateText.setText(rtnDate);
		} else if (rtnDate.equals("null") ) {
			inquiry_date.dateText.setText("");
		} // end of if
		
		// 開啟  確認及取消鍵
		inquiry_date.cancel.setEnabled(true);
		inquiry_date.confirmButton.setEnabled(true);
		
	} // end of widgetSelected()	
} // end of DatePickListener
