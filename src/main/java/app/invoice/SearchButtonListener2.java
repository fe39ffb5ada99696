/*
 * Runs a column search in QuickSelectDialog when its search button is pressed. The field's text,
 * the column index and the table name go to filterRows, and the table then shows the result.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;

/**
 * QuickSelectDialog 搜尋列的「執行」按鈕: 選到該欄含有輸入文字的列
 */
final class SearchButtonListener2 extends SelectionAdapter {

	private QuickSelectDialog dialog;
	private Text text;
	private int column;
	private String tableName;

	SearchButtonListener2(QuickSelectDialog dialog, Text text, int column, String tableName) {
		this.dialog = dialog;
		this.text = text;
		this.column = column;
		this.tableName = tableName;
	}

	/**
	 * filterRows selects the last matching row; it is scrolled into view and the table takes the
	 * focus, so Enter picks it.
	 */
	public final void widgetSelected(SelectionEvent e) {
		// The text is read at press time, so edits made after the listener was attached are used.
		dialog.filterRows(text.getText(), column, tableName);
		dialog.table.showSelection();
		dialog.table.setFocus();
	}
}
