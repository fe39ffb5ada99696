/*
 * Flips the check of every item that getItems returns, so checked rows become unchecked and the
 * rest become checked. It leaves the selection alone and keeps the dialog open.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** showMultiChoice 反向選: flips every row's check. */
final class MultiChoiceInvertListener extends SelectionAdapter {

	private Table table;

	MultiChoiceInvertListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (TableItem item : table.getItems()) {
			item.setChecked(!item.getChecked());
		}
	}

}
