/*
 * Builds a SQL where clause from a range dialog and reloads the owner's data with it. Each params
 * entry names one of the owner's fields by index and carries a value; the entries become dialog
 * rows, and when the dialog is confirmed with one result per entry, each result marked Y adds a
 * range, lower-bound, upper-bound or empty test on its field. The clause is stored on the owner,
 * then the rows, table, summary and footer are rebuilt.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class QueryBuildAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	private final Vector params;

	QueryBuildAdapter(InvoiceDetailTask owner, Vector params) {
		this.owner = owner;
		this.params = params;
	}

	public final void widgetSelected(SelectionEvent event) {
		// // 將使用者輸入值與欄位資料對映 // //
		Vector conditions = new Vector();
		for (int i = 0; i < params.size(); i += 1) {
			// Each params entry is [field index, value]. The field supplies elements 1 to 4 to the
			// dialog's 10-item range row, and elements 1 (name) and 3 (type) to the clause.
			int fieldIndex = Integer.valueOf(((String[]) params.get(i))[0]);
			String value = ((String[]) params.get(i))[1];
			String[] field = (String[]) owner.fields.get(fieldIndex);
			conditions.addElement(new String[] { "", field[1], field[2], field[3], field[4], "", value, "N", "", "" });
		}
		// // 產生查詢語句文字 // //
		RangeSettingsDialog dialog = new RangeSettingsDialog(owner.shell, owner.queryText, conditions);
		new Thread(dialog).start();
		// // 產生查詢條件 // //
		Vector results = AppContext.settings.entries;
		// Results are matched to params by position, so a differing count skips the whole update
		// and leaves the owner's previous clause and rows in place.
		if (AppContext.settings.entriesConfirmed && (results.size() == params.size())) {
			String whereClause = "";
			for (int i = 0; i < results.size(); i += 1) {
				String[] condition = (String[]) results.get(i);
				// condition[0] set to Y includes the field; condition[1] is the lower bound and
				// condition[2] the upper bound, either of which may be empty.
				if (condition[0].equals("Y")) {
					// // 依參數取得欄位資料 // //
					int fieldIndex = Integer.valueOf(((String[]) params.get(i))[0]);
					String[] field = (String[]) owner.fields.get(fieldIndex);
					String fieldType = field[3];
					String fieldName = field[1];
					// 單引號加倍，避免輸入值破壞 SQL 字串
					String from = condition[1].replace("'", "''");
					String to = condition[2].replace("'", "''");
					// For a field named amt with bounds 10 and 20 this adds (amt>='10' and
					// amt<='20') and ; with only 10 it adds (amt>='10') and .
					if ((condition[1].length() > 0) && (condition[2].length() > 0)) {
						whereClause += "(" + fieldName + ">='" + from + "' and " + fieldName + "<='" + to + "') and ";
					} else if (condition[1].length() > 0 && condition[2].length() == 0) {
						whereClause += "(" + fieldName + ">='" + from + "') and ";
					} else if (condition[1].length() == 0 && condition[2].length() > 0) {
						whereClause += "(" + fieldName + "<='" + to + "') and ";
					} else if (condition[1].length() == 0 && condition[2].length() == 0) {
						// With both bounds empty, types starting with int, smallint, double or
						// numeric are tested for zero and every other type for an empty value.
						if (fieldType.startsWith("int") || fieldType.startsWith("smallint") || fieldType.startsWith("double") || fieldType.startsWith("numeric")) {
							whereClause += fieldName + "=0 and ";
						} else {
							whereClause += "length(" + fieldName + ")=0 and ";
						}
					}
				}
			}
			// Removes the last four characters, the final "and " of the last term, keeping the
			// space before it; when no field was included the clause becomes empty.
			whereClause = whereClause.length() >= 4 ? whereClause.substring(0, whereClause.length() - 4) : "";
			owner.whereClause = whereClause;
			// 更新資料
			owner.rows = owner.loadRows();
			owner.refresh();
			// 更新統計表
			owner.summary = owner.buildSummary();
			owner.updateSummary();
			// 更新底端表格
			owner.footer = owner.buildFooter();
			owner.updateView();
		}
	}

}
