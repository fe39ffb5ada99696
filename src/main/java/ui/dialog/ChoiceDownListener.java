/*
 * Steps the selection down one row, bounded by the size of the rows Vector rather than the table's
 * item count.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

/** showTableChoice 往下: selects the row below; the last row of the Vector stays. */
final class ChoiceDownListener extends SelectionAdapter {

	private Table table;
	private Vector rows;

	ChoiceDownListener(Table table, Vector rows) {
		this.table = table;
		this.rows = rows;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// With no selection (-1), this moves to row 0 when rows is not empty; an empty Vector
		// makes -1 < -1 false, so nothing happens.
		if (table.getSelectionIndex() < rows.size() - 1) {
			table.setSelection(table.getSelectionIndex() + 1);
		}
	}

}
