/*
 * Fills one row's start field in the range dialog from a picker chosen by the row type. Date,
 * time, shift and month types open a calendar popup, and any other type opens a quick-select
 * dialog. Each picker's result is read from shared state, either settings.calendarPick or the
 * first element of reportSettings.items, and the literal "null" clears the field.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;

final class RangeFirstPickListener extends SelectionAdapter {

	private RangeSettingsDialog dialog;
	
	private final String type;
	private final Button pickButton;
	private final int index;
	private final String label;
	
	RangeFirstPickListener(RangeSettingsDialog dialog,String type,Button pickButton,int index,String label){
		this.dialog=dialog;
		this.type=type;
		this.pickButton=pickButton;
		this.index=index;
		this.label=label;
	}
	
	public final void widgetSelected(SelectionEvent event) {
		if(type.equals("date") || type.equals("Date") ||
		   type.equals("time") || type.equals("Time") ||
		   type.equals("date_tw") || 
		   type.equals("date_time") ||
		   type.equals("shift") ||
		   type.equals("month") || type.equals("month_tw")){
			
			// The popup is placed 250 pixels right of this row's start pick button.
			Point location=new Point(pickButton.getBounds().x,pickButton.getBounds().y);
			new Thread(new CalendarPopupTask(dialog.shell,location.x+250,location.y,type,dialog.startTexts[index].getText())).start();
			// The result is read from settings.calendarPick once the popup has closed. "Date" drops
			// slashes and "Time" drops colons, matching the defaults' format.
			String picked=AppContext.settings.calendarPick;
			if(type.equals("Date")) picked=picked.replace("/",""); 
			if(type.equals("Time")) picked=picked.replace(":",""); 
			if(picked.equals("null")){
				dialog.startTexts[index].setText("");
			}
			else{
				dialog.startTexts[index].setText(picked);
			}
		}
		else{
			// For quick select, an empty items vector or an empty first item leaves the start
			// field as it was.
			new Thread(new QuickSelectDialog(dialog.shell,label,type,dialog.startTexts[index].getText())).start();
			Vector v=AppContext.reportSettings.items;
			if(v.size()>0){
				String picked=(String)v.get(0);
				if(picked.equals("null")){
					dialog.startTexts[index].setText("");
				}
				else if(picked.length()>0){
					dialog.startTexts[index].setText(picked);						
				}
			}
		}
		// The field is packed afterwards so its size follows the new text.
		dialog.startTexts[index].pack();		
	}
}
