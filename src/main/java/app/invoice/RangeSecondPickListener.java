/*
 * Fills one row's end field in the range dialog, using the same type split as the start picker.
 * Calendar types read settings.calendarPick, other types read the first element of
 * reportSettings.items, and "null" clears the field.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;

final class RangeSecondPickListener extends SelectionAdapter {

	private RangeSettingsDialog dialog;
	
	private final String type;
	private final Button pickButton;
	private final Button firstButton;
	private final int index;
	private final String label;
	
	RangeSecondPickListener(RangeSettingsDialog dialog,String type,Button pickButton,Button firstButton,int index,String label){
		this.dialog=dialog;
		this.type=type;
		this.pickButton=pickButton;
		this.firstButton=firstButton;
		this.index=index;
		this.label=label;
	}
	
	public final void widgetSelected(SelectionEvent event){
		if(type.equals("date") || type.equals("Date") ||
		   type.equals("time") || type.equals("Time") ||
		   type.equals("date_tw") || 
		   type.equals("date_time") ||
		   type.equals("shift") ||
		   type.equals("month") || type.equals("month_tw")){
			
			// The popup's x comes from this end button plus 250, but its y comes from the row's
			// start button, so the popup lines up with the row's start picker.
			Point location=new Point(pickButton.getBounds().x,firstButton.getBounds().y);
			new Thread(new CalendarPopupTask(dialog.shell,location.x+250,location.y,type,dialog.endTexts[index].getText())).start();
			String picked=AppContext.settings.calendarPick;
			// "Date" and "Time" results lose their slashes or colons to match the separator-free
			// defaults those types get.
			if(type.equals("Date")) picked=picked.replace("/",""); 
			if(type.equals("Time")) picked=picked.replace(":",""); 
			if(picked.equals("null")){
				dialog.endTexts[index].setText("");
			}
			else{
				dialog.endTexts[index].setText(picked);
			}			
		}
		else{					
			new Thread(new QuickSelectDialog(dialog.shell,label,type,dialog.endTexts[index].getText())).start();
			Vector v=AppContext.reportSettings.items;
			// An empty vector or an empty first item leaves the end field unchanged.
			if(v.size()>0){
				String picked=(String)v.get(0);
				if(picked.equals("null")){
					dialog.endTexts[index].setText("");
				}
				else if(picked.length()>0){
					dialog.endTexts[index].setText(picked);						
				}
			}
		}
		// Packing lets the end field resize to the text just set.
		dialog.endTexts[index].pack();			
	}
}
