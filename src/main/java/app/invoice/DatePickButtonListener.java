/*
 * Pick-button handler for DateInputDialog2. It disables cancel and confirm, starts a calendar
 * popup task 250 pixels right of the button, copies settings.calendarPick back into the date
 * field, then re-enables both buttons.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class DatePickButtonListener extends SelectionAdapter {

	private DateInputDialog2 dialog;
	
	DatePickButtonListener(DateInputDialog2 dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		dialog.cancel.setEnabled(false);
		dialog.okButton.setEnabled(false);
		Point location=new Point(dialog.pickButton.getBounds().x,dialog.pickButton.getBounds().y);
		new Thread(new CalendarPopupTask(location.x+250,location.y,"date_tw",dialog.dateText.getText())).start();
		String pickedDate=AppContext.settings.calendarPick;
		// Only a seven-character pick replaces the text. The literal string "null" clears it, and
		// any other value leaves the field unchanged.
		if(pickedDate.length()==7){
			dialog.dateText.setText(pickedDate);
		}
		else{			
			if(pickedDate.equals("null"))dialog.dateText.setText("");
		}
		
		dialog.cancel.setEnabled(true);
		dialog.okButton.setEnabled(true);		
	}
}
