/*
 * Toggles a row's check when a press falls inside the bounds of the row's column 0 cell.
 */
package ui.dialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * MouseDown of the showMultiChoice table: a press on a row's text toggles its check, so the whole
 * row works as the check box. A press on the box itself is left to the box.
 */
final class MultiChoiceMouseDownListener implements Listener {

	private Table table;

	MultiChoiceMouseDownListener(Table table) {
		this.table = table;
	}

	public void handleEvent(Event event) {
		TableItem item = table.getItem(new Point(event.x, event.y));
		// getBounds(0) covers the cell text, not the check box, so a press on the box is toggled
		// only by the native control and never twice.
		if (item != null && item.getBounds(0).contains(event.x, event.y)) {
			item.setChecked(!item.getChecked());
		}
	}

}
