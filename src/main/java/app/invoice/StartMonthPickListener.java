package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class StartMonthPickListener extends SelectionAdapter {
	private MonthRangeDialog inquiry_month = null;
	
    StartMonthPickListener(MonthRangeDialog iq) { 
		inquiry_month = iq;
	} // end of StartMonthPickListener() 
	
	 /** 
	   * 選取事件處理 
	   * 
	   * @param e Event
	*/ 
	public final void widgetSelected(SelectionEvent e) { 
		Thread calendarThread = null;
		
		// 先關閉確認及取消鍵
		inquiry_month.cancel.setEnabled(false);
		inquiry_month.confirmButton.setEnabled(false);
		
		// The popup opens 250 pixels right of the button, in coordinates relative to the button's
		// parent composite.
		Point orginalLocation = new Point(inquiry_month.startPickButton.getBounds().x,inquiry_month.startPickButton.getBounds().y);
		// 顯示西元年月對話盒
		calendarThread = new Thread(new CalendarPopupTask(orginalLocation.x+250, orginalLocation.y, "month", inquiry_month.startText.getText()));
		calendarThread.start();
		String rtnMonth = AppContext.settings.calendarPick;
		
		// A six-character result replaces the start field and the value "0" clears it.
		// Anything else leaves the field unchanged.
		if ( rtnMonth.length() == 6 ) {
			inquiry_month.startText.setText(rtnMonth);
		} else if (rtnMonth.equals("0") ) {
			inquiry_month.startText.setText("");
		} // end of if
		
		// 開啟  確認及取消鍵
		inquiry_month.cancel.setEnabled(true);
		inquiry_month.confirmButton.setEnabled(true);
		
	} // end of widgetSelected()	
} // end of StartMonthPickListener
