package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class ShiftButtonListener extends SelectionAdapter {
	
	private ShiftInquiryDialog imp; 
	
	ShiftButtonListener(ShiftInquiryDialog imp)
	{
		this.imp = imp;
	}	
	
	 /**
	  * Cancel and confirm are disabled while the picker is being launched. The popup opens 250 px
	  * right of the calendar button. The value is read right after the thread starts, and nothing
	  * here waits for the popup. A 9-character value replaces the text, "0" clears it, and
	  * anything else leaves it unchanged.
	  */
	 public final void widgetSelected(SelectionEvent e)
	 {				
		imp.cancel.setEnabled(false);
		imp.confirmButton.setEnabled(false);
		
		Point toppos = new Point(imp.calendarButton.getBounds().x,imp.calendarButton.getBounds().y);
		
		CalendarPopupTask cpt = new CalendarPopupTask(toppos.x+250,toppos.y,"shift",imp.shiftText.getText());
		
		new Thread(cpt).start();
		
		String shiftname = AppContext.settings.calendarPick;
		if(shiftname.length()==9)
			imp.shiftText.setText(shiftname);
		else if(shiftname.equals("0"))
		{
			imp.shiftText.setText("");
		}	
					
		imp.cancel.setEnabled(true);
		imp.confirmButton.setEnabled(true);	
	 }

}
