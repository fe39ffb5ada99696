package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class RangeEndButtonListener extends SelectionAdapter {
	
	private ShiftRangeDialog dialog; 
	
	RangeEndButtonListener(ShiftRangeDialog dialog)
	{
		this.dialog = dialog;
	}	
	 /**
	  * Works the same as the start picker but for the end field. The popup opens 250 px right of
	  * the end button, and the value is read once the popup closes. A 9-character value
	  * replaces the end text, "0" clears it, and anything else leaves it unchanged.
	  */
	 public final void widgetSelected(SelectionEvent e)
	 {				
		dialog.cancel.setEnabled(false);
		dialog.confirmButton.setEnabled(false);
		
		Point toppos = new Point(dialog.endCalendarButton.getBounds().x,dialog.endCalendarButton.getBounds().y);
		
		new Thread(new CalendarPopupTask(toppos.x+250,toppos.y,"shift",dialog.endText.getText())).start();
		
		String shiftname = AppContext.settings.calendarPick;
		
		if(shiftname.length()==9)
			dialog.endText.setText(shiftname);
		else if(shiftname.equals("0"))
		{
			dialog.endText.setText("");
		}
		
					
		dialog.cancel.setEnabled(true);
		dialog.confirmButton.setEnabled(true);	
	 }

}
