/*
 * Hands the text box's current content to the viewer's fillTable, together with column index 3 and
 * the table name fixed at construction. It then scrolls to whatever row fillTable left selected.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;

/**
 * QuickViewer 的「查詢」: 選到商品碼 (第 4 欄) 以輸入文字開頭的第一列
 */
final class SearchButtonListener extends SelectionAdapter {

	private QuickViewer viewer;
	private Text text;
	private String tableName;

	SearchButtonListener(QuickViewer viewer, Text text, String tableName) {
		this.viewer = viewer;
		this.text = text;
		this.tableName = tableName;
	}

	public final void widgetSelected(SelectionEvent e) {
		viewer.fillTable(text.getText(), 3, tableName);
		viewer.table.showSelection();
	}
}
