/*
 * Opens the adj_price setup editor via the SetupTask constructor that takes no price-field list.
 */
package app.invoice;

import java.sql.Connection;

import org.eclipse.swt.widgets.Shell;

/**
 * 主油調價設定作業 (adj_price): 與其他設定作業相同的編輯畫面.
 */
public final class PriceAdjustTask extends SetupTask {

	public PriceAdjustTask(Shell parent, String title, Connection conn, String table, String editable) {
		super(parent, title, conn, table, editable);
	}
}
