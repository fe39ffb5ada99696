/*
 * Opens the oil_source setup editor via the SetupTask constructor that takes no price-field list.
 */
package app.invoice;

import java.sql.Connection;

import org.eclipse.swt.widgets.Shell;

/**
 * 油庫名稱設定作業 (oil_source): 與其他設定作業相同的編輯畫面.
 */
public final class OilSourceTask extends SetupTask {

	public OilSourceTask(Shell parent, String title, Connection conn, String table, String editable) {
		super(parent, title, conn, table, editable);
	}
}
