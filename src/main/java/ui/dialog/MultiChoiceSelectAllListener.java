/*
 * Checks every item the table holds; selectedItems stays untouched until 確認 reads the checks.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** showMultiChoice 全選: checks every row. */
final class MultiChoiceSelectAllListener extends SelectionAdapter {

	private Table table;

	MultiChoiceSelectAllListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (TableItem item : table.getItems()) {
			item.setChecked(true);
		}
	}

}
