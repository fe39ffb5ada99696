/*
 * Commits or cancels an in-place edit of one table cell. The same listener is attached to the
 * editor for several event types. Focus-in only selects the text. Enter, Escape or any other event
 * type it receives ends the edit once. A changed value goes into the row; the panel then
 * recomputes totals, rebuilds its cached rows, redraws, and logs the old and new values.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import ui.dialog.MessageBox2;

/**
 * 明細表一格的輸入框: 取得焦點時全選; Enter 或離開時存回, Esc 放棄. 值有改變時 (發票金額不得大於
 * 實收金額) 寫入該格, 存檔並重算合計, 重讀明細, 記錄異動.
 */
final class CellEditListener implements Listener {
	private final TransactionCellListener listener;
	private final Text text;
	private final String fieldKey, realAmt, oldValue, fieldName;
	private final TableItem row;
	private final int column;
	private boolean done;

	CellEditListener(TransactionCellListener listener, Text text, String fieldKey, String realAmt, TableItem row, int column, String oldValue, String fieldName) {
		this.listener = listener;
		this.text = text;
		this.fieldKey = fieldKey;
		this.realAmt = realAmt;
		this.row = row;
		this.column = column;
		this.oldValue = oldValue;
		this.fieldName = fieldName;
	}

	public void handleEvent(Event e) {
		// Set before the editor is disposed, so events fired afterwards, such as a focus loss
		// following Enter, cannot commit twice.
		if (done) {
			return;
		}
		if (e.type == SWT.FocusIn) {
			text.selectAll();
			return;
		}
		if (e.type == SWT.Traverse && e.detail != SWT.TRAVERSE_RETURN && e.detail != SWT.TRAVERSE_ESCAPE) {
			return;
		}
		done = true;
		String value = e.detail == SWT.TRAVERSE_ESCAPE ? oldValue : text.getText();
		text.dispose();
		// Escape restores oldValue, so it ends here along with unchanged input.
		if (value.equals(oldValue)) {
			return;
		}
		ReportPanel panel = listener.panel;
		// Empty input skips the check. For example, a real amount of 500 with input 600 shows the
		// message and leaves the cell unchanged; the editor is already gone.
		if (fieldKey.equals("invoice_amt") && value.length() > 0 && Integer.parseInt(value) > Integer.parseInt(realAmt)) {
			MessageBox2.showMessage(panel.shell, "發票金額不得大於實收金額 " + realAmt, true);
			return;
		}
		row.setText(column, value);
		panel.refreshTotals();
		panel.cachedRows = panel.buildRows();
		panel.redraw();
		DbUtil.logChange("交易主檔", "修改", panel.shift, panel.keyOne, panel.keyTwo, panel.keyThree, fieldName, oldValue, value);
	}
}
