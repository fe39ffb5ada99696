/*
 * Handles a field's picker button in the full condition dialog: date-like types open a calendar
 * popup, every other type opens a quick-select list, and the picked value is copied back into that
 * field's text box.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;

final class PickButtonListener extends SelectionAdapter {

	private ConditionDialog owner;
	private final String type;
	private final Button button;
	private final int index;
	private final String key;

	PickButtonListener(ConditionDialog owner, String type, Button button, int index,
			String key) {
		this.owner = owner;
		this.type = type;
		this.button = button;
		this.index = index;
		this.key = key;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The dialog stays disabled while the picker is handled and is re-enabled at the end.
		owner.shell.setEnabled(false);
		if (type.equals("date") || type.equals("date_tw")
				|| type.equals("date_time") || type.equals("time")
				|| type.equals("shift") || type.equals("month")
				|| type.equals("month_tw")) {
			// The popup is placed 250 pixels to the right of the button's position.
			Point pt = new Point(button.getBounds().x, button.getBounds().y);
			new Thread(new CalendarPopupTask(owner.shell,
					pt.x + 250, pt.y, type, owner.texts[index].getText())).start();
			// The result is read from settings.calendarPick. The literal "null" clears the field.
			if (AppContext.settings.calendarPick.equals("null"))
				owner.texts[index].setText("");
			else
				owner.texts[index].setText(AppContext.settings.calendarPick);
		} else {
			// For type "cust-1" with "A01" in the previous box the condition becomes "custA01"; on
			// the first field the suffix is simply removed, giving "cust".
			if (type.endsWith("-1")) {
				String cond = type.replace("-1", "");
				if (index > 0 && index < owner.texts.length) {
					cond = type.replace("-1", owner.texts[index - 1].getText());
				}
				new Thread(new QuickSelectDialog(owner.shell, key, cond,
						owner.texts[index].getText())).start();
			} else {
				new Thread(new QuickSelectDialog(owner.shell, key, type, owner.texts[index].getText()))
						.start();
			}
			// The quick-select result is read from the first entry of reportSettings.items: "null"
			// clears the box and an empty entry leaves it unchanged.
			if (AppContext.reportSettings.items.size() > 0) {
				String cond = (String) AppContext.reportSettings.items.get(0);
				if (cond.equals("null"))
					owner.texts[index].setText("");
				else if (cond.length() > 0)
					owner.texts[index].setText(cond);
			}
		}
		owner.shell.setEnabled(true);
	}

}
