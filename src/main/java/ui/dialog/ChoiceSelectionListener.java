/*
 * Colours every currently selected row red on each Selection event. Nothing here resets the
 * colour, so a row picked earlier stays red after the selection moves on, and RowHighlightListener
 * draws its text in that red.
 */
package ui.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Selection of the showTableChoice table: the picked row is drawn red, like the first row that
 * starts selected. The pick itself is taken by 確認.
 */
final class ChoiceSelectionListener implements Listener {

	private Table table;

	ChoiceSelectionListener(Table table) {
		this.table = table;
	}

	public void handleEvent(Event event) {
		for (TableItem item : table.getSelection()) {
			item.setForeground(table.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
	}

}
