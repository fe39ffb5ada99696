package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class RangeStartButtonListener extends SelectionAdapter {
	
	private ShiftRangeDialog imp; 
	
	RangeStartButtonListener(ShiftRangeDialog imp)
	{
		this.imp = imp;
	}	
	 /**
	  * Cancel and confirm are disabled while the picker is being launched for the start field. The
	  * popup opens 250 px right of the start button. The value is read right after the thread
	  * starts, and nothing here waits for it. A 9-character value replaces the start text, "0"
	  * clears it, and anything else leaves it unchanged.
	  */
	 public final void widgetSelected(SelectionEvent e)
	 {				
		imp.cancel.setEnabled(false);
		imp.confirmButton.setEnabled(false);
		
		Point toppos = new Point(imp.startCalendarButton.getBounds().x,imp.startCalendarButton.getBounds().y);
		
		CalendarPopupTask cpt = new CalendarPopupTask(toppos.x+250,toppos.y,"shift",imp.startText.getText());
		
		new Thread(cpt).start();
		
		String shiftname = AppContext.settings.calendarPick;
		
		if(shiftname.length()==9)
			imp.startText.setText(shiftname);
		else if(shiftname.equals("0"))
		{
			
			imp.startText.setText("");
		}
		
					
		imp.cancel.setEnabled(true);
		imp.confirmButton.setEnabled(true);	
	 }

}
