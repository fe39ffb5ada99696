/*
 * Moves focus on Enter in the shift-range dialog; one instance serves both text fields and tells
 * them apart by the event widget.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class RangeKeyListener2 implements KeyListener
{
	private ShiftRangeDialog dialog; 
	
	RangeKeyListener2(ShiftRangeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void keyReleased(KeyEvent e)
	{
		
	}
	
	public final void keyPressed(KeyEvent e)
	{		
		Text current_item = (Text) e.widget; 
								
		if(e.keyCode==SWT.CR || e.keyCode==SWT.KEYPAD_CR)
		{
			// Only the length is checked here: a 9-character start moves focus to the end field,
			// and a 9-character end moves it to confirm; shorter text keeps the focus.
			if(current_item==dialog.startText && current_item.getText().length()!=9){
				dialog.startText.setFocus();return;
			}
			else if(current_item==dialog.startText && current_item.getText().length()==9)
			{
				dialog.endText.setFocus();return;
			}
				
			if(current_item==dialog.endText && current_item.getText().length()!=9){
				dialog.endText.setFocus();return;
			}	
				
			dialog.confirmButton.setFocus();
		}
	}	
}
