/*
 * Appends the column 0 text of each checked item to the shared MessageBox2.selectedItems, in table
 * order. It closes the dialog even when nothing is checked, which adds no entries.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** showMultiChoice 確認: the text of every checked row, in table order, goes to selectedItems. */
final class MultiChoiceOkListener extends SelectionAdapter {

	private Table table;

	MultiChoiceOkListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (TableItem item : table.getItems()) {
			if (item.getChecked()) {
				MessageBox2.selectedItems.addElement(item.getText());
			}
		}
		MessageBox2.dialog.close();
	}

}
