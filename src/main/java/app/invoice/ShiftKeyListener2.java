/*
 * On Enter in the shift field, moves focus to confirm once the text has at least 7 characters;
 * otherwise the focus stays.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class ShiftKeyListener2 implements KeyListener
{
	private ShiftInquiryDialog dialog; 
	
	ShiftKeyListener2(ShiftInquiryDialog dialog)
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
			// An 8-character text still reaches confirm here, but confirm rejects it.
			if(current_item==dialog.shiftText && current_item.getText().length() < 7){
				dialog.shiftText.setFocus();
				return;
			}
			dialog.confirmButton.setFocus();			
		}	
	}
}
