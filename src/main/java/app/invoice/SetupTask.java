/*
 * Opens a table editor for a setup table and does all of its work in the constructor, so run() has
 * nothing to do.
 */
package app.invoice;

import editor.QuickEditTask;

import java.sql.Connection;

import org.eclipse.swt.widgets.Shell;

/**
 * 3S管理選項的設定作業: 資料表快速編輯畫面 (QuickEditTask), 可新增、修改、刪除.
 * editable 為已存列可修改的欄 ("@3@" 即第 3 欄); 空白時依規格的 (x) 旗標.
 */
public class SetupTask implements Runnable {

	public SetupTask(Shell parent, String title, Connection conn, String table, String editable) {
		// The listed columns come from CompanyInfo.getColumnIndexes for the same table.
		this(parent, title, conn, table, CompanyInfo.getColumnIndexes(table), editable);
	}

	/** shown: 列表欄 */
	SetupTask(Shell parent, String title, Connection conn, String table, int[] shown, String editable) {
		// The window is 90% of the parent's width and 85% of its height, and the list takes half
		// of that height. Add, edit and delete are on, all fields are shown, the default query is
		// used, there are no totals, and the font size is 12.
		new QuickEditTask(parent, title, conn, table, 0.90, 0.85, 0.50, true, true, true, false, 12, shown, editable);
	}

	public void run() {
	}
}
