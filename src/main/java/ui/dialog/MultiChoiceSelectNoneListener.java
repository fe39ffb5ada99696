/*
 * Clears the check of every item the table holds; nothing reaches selectedItems until 確認 reads the
 * checks.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** showMultiChoice 全不選: clears every row's check. */
final class MultiChoiceSelectNoneListener extends SelectionAdapter {

	private Table table;

	MultiChoiceSelectNoneListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (TableItem item : table.getItems()) {
			item.setChecked(false);
		}
	}

}
