/*
 * Handles a row's picker button in the simple dialog: date and month types open a calendar popup
 * beside the button, any other type opens a quick-select list for the dialog key, and the result
 * goes into that row's box.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;

final class SimplePickButtonListener extends SelectionAdapter {

	private SimpleConditionDialog owner;
	private final String type;
	private final Button button;
	private final int index;
	private final String key;

	SimplePickButtonListener(SimpleConditionDialog owner, String type, Button button,
			int index, String key) {
		this.owner = owner;
		this.type = type;
		this.button = button;
		this.index = index;
		this.key = key;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// "time" and "shift" are not in this list, so they take the quick-select branch.
		if (type.equals("date") || type.equals("date_tw")
				|| type.equals("date_time") || type.equals("month")
				|| type.equals("month_tw")) {
			Point pt = new Point(button.getBounds().x, button.getBounds().y);
			new Thread(new CalendarPopupTask(owner.shell,
					pt.x + 250, pt.y, type, owner.texts[index].getText())).start();
			if (AppContext.settings.calendarPick.equals("null"))
				owner.texts[index].setText("");
			else
				owner.texts[index].setText(AppContext.settings.calendarPick);
		} else {
			new Thread(new QuickSelectDialog(owner.shell, key, type, owner.texts[index].getText()))
					.start();
			// The quick-select value comes from the first entry of reportSettings.items: "null"
			// empties the box and an empty entry keeps the current text.
			if (AppContext.reportSettings.items.size() > 0) {
				String cond = (String) AppContext.reportSettings.items.get(0);
				if (cond.equals("null"))
					owner.texts[index].setText("");
				else if (cond.length() > 0)
					owner.texts[index].setText(cond);
			}
		}
		// The box is packed afterwards to fit its new text.
		owner.texts[index].pack();
	}

}
