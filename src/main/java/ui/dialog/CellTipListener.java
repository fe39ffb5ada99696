/*
 * Finds the row under the pointer, then the column whose cell bounds contain it, and sets that
 * cell's text as the table's tooltip.
 */
package ui.dialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * MouseHover of the MessageBox2 tables: the table's tooltip shows the full text of the cell under
 * the pointer (columns are often narrower than their text); none off the rows.
 */
abstract class CellTipListener implements Listener {

	private Table table;

	CellTipListener(Table table) {
		this.table = table;
	}

	public void handleEvent(Event event) {
		// tip stays null off the rows or right of the last column, and setting null removes any
		// earlier tooltip.
		String tip = null;
		TableItem item = table.getItem(new Point(event.x, event.y));
		for (int i = 0; item != null && i < table.getColumnCount(); i++) {
			if (item.getBounds(i).contains(event.x, event.y)) {
				tip = item.getText(i);
			}
		}
		table.setToolTipText(tip);
	}

}
