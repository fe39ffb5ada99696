/*
 * Opens the oil_change setup editor through the SetupTask constructor that also takes priceFields,
 * the columns listed in its table.
 */
package app.invoice;

import java.sql.Connection;

import org.eclipse.swt.widgets.Shell;

/**
 * 油槽進油登錄作業 (oil_change): 設定作業的編輯畫面, 列表只列出價格欄 priceFields (第 0 欄為進油日期時間,
 * 與 CompanyInfo.getColumnIndexes 的列表欄相同由 0 起), 其餘欄於編輯區.
 */
public final class OilChangeTask extends SetupTask {

	public OilChangeTask(Shell parent, String title, Connection conn, String table, int[] priceFields, String editable) {
		super(parent, title, conn, table, priceFields, editable);
	}
}
