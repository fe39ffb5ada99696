package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class RangeStartButtonListener extends SelectionAdapter {
	
	private ShiftRangeDialog dialog; 
	
	RangeStartButtonListener(ShiftRangeDialog dialog)
	{
		this.dialog = dialog;
	}	
	 /**
	  * Cancel and confirm are disabled while the picker is being launched for the start field. The
	  * popup opens 250 px right of the start button. Its constructor returns only once the popup
	  * closes, and the value is read then. A 9-character value replaces the start text, "0"
	  * clears it, and anything else leaves it unchanged.
	  */
	 public final void widgetSelected(SelectionEvent e)
	 {				
		dialog.cancel.setEnabled(false);
		dialog.confirmButton.setEnabled(false);
		
		Point toppos = new Point(dialog.startCalendarButton.getBounds().x,dialog.startCalendarButton.getBounds().y);
		
		new Thread(new CalendarPopupTask(toppos.x+250,toppos.y,"shift",dialog.startText.getText())).start();
		
		String shiftname = AppContext.settings.calendarPick;
		
		if(shiftname.length()==9)
			dialog.startText.setText(shiftname);
		else if(shiftname.equals("0"))
		{
			
			dialog.startText.setText("");
		}
		
					
		dialog.cancel.setEnabled(true);
		dialog.confirmButton.setEnabled(true);	
	 }

}
