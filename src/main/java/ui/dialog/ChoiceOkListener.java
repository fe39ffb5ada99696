/*
 * Copies column 0 of the selected row into MessageBox2's selection, then closes the dialog whether
 * or not a row was selected.
 */
package ui.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * showTableChoice 確認: the selected row's first cell (its code, e.g. "Ns" or "1") becomes the
 * selection, then the dialog closes. Without a selected row the selection stays "".
 */
final class ChoiceOkListener extends SelectionAdapter {

	private Table table;

	ChoiceOkListener(Table table) {
		this.table = table;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// If several rows are selected, each call overwrites the one before, so the last row in
		// selection order wins.
		for (TableItem item : table.getSelection()) {
			MessageBox2.setSelection(item.getText(0));
		}
		MessageBox2.dialog.close();
	}

}
