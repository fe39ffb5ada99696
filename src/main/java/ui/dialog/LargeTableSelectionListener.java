/*
 * Rebuilds the dialog title on each selection from the title kept at construction, so each pick
 * replaces the suffix instead of adding to it. Under title X, picking A1 then B2 shows X : A1,
 * then X : B2.
 */
package ui.dialog;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Selection of the showLargeTable table: the dialog's title bar shows the title with the first
 * cell of the picked row.
 */
final class LargeTableSelectionListener implements Listener {

	private Table table;
	private String title;

	LargeTableSelectionListener(Table table, String title) {
		this.table = table;
		this.title = title;
	}

	public void handleEvent(Event event) {
		for (TableItem item : table.getSelection()) {
			MessageBox2.dialog.setText(title + " : " + item.getText(0));
		}
	}

}
