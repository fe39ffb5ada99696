/*
 * Accepts the simple dialog's input only when every required row has text, then publishes the rows
 * with their entered values through settings.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;

final class SimpleConfirmListener extends SelectionAdapter {

	private SimpleConditionDialog owner;
	private final Vector items;

	SimpleConfirmListener(SimpleConditionDialog owner, Vector items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean completed = true;
		String label = "";
		// Stops at the first required field that is empty. label then holds that field's label for
		// the message.
		for (int i = 0; i < items.size(); i++) {
			String[] s = (String[]) items.get(i);
			label = s[2];
			// A row is required when its flag cell reads "y" in any case, so "Y" counts too.
			boolean required = s[7].toLowerCase().equals("y");
			if (required && owner.texts[i].getText().length() == 0) {
				completed = false;
				break;
			}
		}
		if (!completed) {
			MessageBox messageBox = new MessageBox(owner.shell,
					SWT.OK | SWT.ICON_ERROR);
			messageBox.setText("提示訊息");
			messageBox.setMessage(label + " : 輸入資料不完整\n");
			messageBox.open();
			return;
		}
		// A new vector is built each time, and each row array gets its entry in cell 9 in place,
		// so the caller's items hold the same values.
		AppContext.settings.simpleConditions = new Vector();
		for (int i = 0; i < items.size(); i++) {
			String[] s = (String[]) items.get(i);
			s[9] = owner.texts[i].getText();
			AppContext.settings.simpleConditions.addElement(s);
		}
		AppContext.settings.simpleConfirmed = true;
		owner.shell.close();
	}

}
