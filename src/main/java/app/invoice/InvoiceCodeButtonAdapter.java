/*
 * Serves one button whose current label picks the action. One label moves a range of ten-character
 * invoice numbers for an island, gun and product to a new starting number after a yes/no
 * confirmation. The other changes the four-digit random code of exactly one checked table row,
 * refusing carrier invoices and unchanged or malformed codes. After a successful change both paths
 * reload the owner's rows, redraw the table, then rebuild the summary and the footer, in that
 * order.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;

final class InvoiceCodeButtonAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	private final Button button;

	private final String tag;

	/**
	 * The tag is passed unchanged to TicketUpdater.update; the button's label is read on each
	 * click, so relabelling the button switches the action.
	 */
	InvoiceCodeButtonAdapter(InvoiceDetailTask owner, Button button, String tag) {
		this.owner = owner;
		this.button = button;
		this.tag = tag;
	}

	public final void widgetSelected(SelectionEvent event) {

		if (button.getText().equals("異動號碼")) {
			// A TicketUpdater for the owner's shell is started on its own thread and not waited
			// for; the six update values then come from static getters on InvoiceDetailTask, not
			// from the owner instance.
			new Thread(new TicketUpdater(owner.shell)).start();
			// 取得更新參數
			String island = InvoiceDetailTask.getIsland();
			String gunNo = InvoiceDetailTask.getGunNo();
			String productName = InvoiceDetailTask.getProductName();
			String fromCode = InvoiceDetailTask.getFromCode();
			String toCode = InvoiceDetailTask.getToCode();
			String targetStart = InvoiceDetailTask.getTargetStart();
			// 發票號碼格式檢查
			if ((fromCode.length() != 10) || (toCode.length() != 10)) {
				// Either code not exactly ten characters long ends the click here with no message
				// and no update; a nine-character fromCode is rejected even when toCode is valid.
				return;
			}
			// 發票號碼異動
			MessageBox messageBox = new MessageBox(owner.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			messageBox.setText("異動");
			// The confirmation text repeats the island, gun, product, source range and target
			// start number, so the user sees the exact change before answering.
			String message = new StringBuilder()
					.append("快速異動發票號碼")
					.append("\n\n").append("島別 : ").append(island)
					.append(" 槍號 : ").append(gunNo).append(" ").append(productName)
					.append("\n\n").append("來源發票號碼 從 ").append(fromCode).append(" 到 ").append(toCode)
					.append("\n\n").append("目地發票號碼起號 ").append(targetStart)
					.append("\n\n").append("確認要執行嗎 ?")
					.append("\n")
					.toString();
			messageBox.setMessage(message);
			// open blocks until the user answers, and only SWT.YES goes on; any other answer
			// leaves the data unchanged.
			int check = messageBox.open();
			if (check == SWT.YES) {
				// update receives the owner's shell, the owner's period, this adapter's tag and
				// the six values in that order; a false result skips the refresh.
				boolean OK = TicketUpdater.update(owner.shell, owner.period, tag, island, gunNo, productName, fromCode, toCode, targetStart);
				if (OK) {
					// 更新資料
					owner.rows = owner.loadRows();
					// The rows are reloaded before the table is refreshed, and the summary and
					// footer are rebuilt afterwards, so each step follows the new rows.
					owner.refresh();
					// 更新統計表
					owner.summary = owner.buildSummary();
					owner.updateSummary();
					// 更新底端表格
					owner.footer = owner.buildFooter();
					owner.updateView();
				}
			}
		} else if (button.getText().equals("更改隨機碼")) {
			// 取得勾選的發票號碼
			Vector checked = new Vector();
			// Collects the invoice number and type, columns 0 and 1, of each checked row, in table
			// order.
			for (int i = 0; i < owner.table.getItemCount(); i++) {
				if (owner.table.getItems()[i].getChecked()) {
					String invoiceNo = owner.table.getItems()[i].getText(0);
					String invoiceType = owner.table.getItems()[i].getText(1);
					checked.addElement(new String[] { invoiceNo, invoiceType });
				}
			}
			// 勾選的發票號碼檢查 - 數量
			MessageBox messageBox;
			// Exactly one checked row is required: no checked row and more than one checked row
			// each show an error and stop.
			if (checked.size() == 0) {
				messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("");
				messageBox.setMessage("沒有勾選的資料!!");
				messageBox.open();
				return;
			}
			if (checked.size() > 1) {
				messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("");
				messageBox.setMessage("勾選超過兩筆資料!!");
				messageBox.open();
				return;
			}
			// 取得原隨機碼
			String invoiceNo = ((String[]) checked.get(0))[0];
			String invoiceType = ((String[]) checked.get(0))[1];
			// findCodes is expected to return at least two entries: index 0 is the current random
			// code and index 1 the carrier number. A non-empty carrier number blocks the change.
			String[] codes = owner.findCodes(invoiceNo, invoiceType);
			String randomCode = codes[0];
			String carrierId = codes[1];
			if (carrierId.length() > 0) {
				messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("");
				messageBox.setMessage(new StringBuilder().append(invoiceNo).append("  為載具發票").append(" 不得更改隨機碼").toString());
				messageBox.open();
				return;
			}
			// 查詢條件
			String newCode = "";
			// The shared records are cleared before the dialog opens, so values left by an earlier
			// dialog are not read back as the new code.
			AppContext.settings.clearRecords();
			Vector fields;
			fields = new Vector();
			// A single input field; its third element lists the ten digits and its last element is
			// the current random code.
			fields.addElement(new String[] { "隨機碼(明碼四碼)", "12", "0123456789", "", randomCode });
			ConditionDialog window = new ConditionDialog(owner.shell, "", fields);
			new Thread(window).start();
			// newCode is taken from the records only when settings.active is set and records holds
			// exactly one entry of four characters; in every other case it stays empty.
			if (AppContext.settings.active) {
				String param1 = "";
				Vector params = AppContext.settings.records;
				if (params.size() == 1) {
					param1 = (String) params.get(0);
				}
				if (param1.length() == 4) {
					newCode = param1;
				}
			}
			// 隨機碼同值檢查
			if (randomCode.equals(newCode)) {
				// For example, current code 1234 and input 1234 stop here; input 12a4 passes this
				// check and fails the digit check below, and an empty newCode passes unless the
				// current code is empty too.
				messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("");
				messageBox.setMessage(new StringBuilder().append(invoiceNo).append(" 隨機碼").append(newCode).append("未變動,不需執行!!").toString());
				messageBox.open();
				return;
			}
			// 新隨機碼檢查
			if ((newCode.length() == 4) && DateUtil.isDigits(newCode)) {
			} else {
				// Reached when the new code is not 4 characters long or not all digits. The empty
				// if-branch above is the passing case.
				messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText(new StringBuilder().append("原隨機碼 ").append(randomCode).toString());
				messageBox.setMessage(new StringBuilder().append(invoiceNo).append(" 新的隨機碼檢核錯誤").toString());
				messageBox.open();
				return;
			}
			// 更改確認訊息
			messageBox = new MessageBox(owner.shell, SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
			messageBox.setText(new StringBuilder().append("原隨機碼 ").append(randomCode).toString());
			messageBox.setMessage(new StringBuilder().append("是否確認更改隨機碼為 ").append(newCode).append(" ?").toString());
			// Nothing is written unless the user answers YES.
			int check = messageBox.open();
			if (check == SWT.YES) {
				// 更改隨機碼
				boolean result = owner.updateCode(invoiceNo, invoiceType, newCode);
				// 顯示更改結果
				messageBox = new MessageBox(owner.shell, result ? SWT.ICON_INFORMATION : SWT.ICON_ERROR | SWT.OK);
				// updateCode's result picks both the icon and the result text, and the refresh
				// sequence below runs only when it is true.
				messageBox.setText(new StringBuilder().append("原隨機碼 ").append(randomCode).toString());
				messageBox.setMessage(new StringBuilder().append("更改隨機碼").append(newCode).append(" 結果 : ").append(result ? "完成" : "失敗").toString());
				messageBox.open();
				if (result) {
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
	}

}
