/*
 * Steps the selection up one row and never goes below index 0.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

/** showTableChoice 往上: selects the row above; the first row stays. */
final class ChoiceUpListener extends SelectionAdapter {

	private Table table;

	ChoiceUpListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// With no selection, -1 > 0 is false, so nothing gets selected.
		if (table.getSelectionIndex() > 0) {
			table.setSelection(table.getSelectionIndex() - 1);
		}
	}

}
