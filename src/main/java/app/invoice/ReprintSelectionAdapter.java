/*
 * Sends checked table rows to the owner's applyReprint with one of two cancel methods chosen by
 * the user. Only checked rows that pass the filter are kept; the user picks option 1 or 2 in a
 * table-choice dialog and confirms the count; on success the rows, table, summary and footer are
 * rebuilt in that order.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;

import ui.dialog.MessageBox2;

final class ReprintSelectionAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	ReprintSelectionAdapter(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
		// 取得勾選的發票號碼
		Vector checked = new Vector();
		for (int i = 0; i < owner.table.getItemCount(); i += 1) {
			if (owner.table.getItems()[i].getChecked()) {
				String invoiceNo = owner.table.getItems()[i].getText(0);
				String invoiceType = owner.table.getItems()[i].getText(1);
				String uploadDate = owner.table.getItems()[i].getText(4);
				String voidStatus = owner.table.getItems()[i].getText(6);
				String carrierType = owner.table.getItems()[i].getText(7);
				String carrierId = owner.table.getItems()[i].getText(8);
				String comment = owner.table.getItems()[i].getText(9);
				// A checked row counts only if its upload date has 8 characters, it is not voided,
				// and its carrier type is non-empty. Other checked rows are dropped without notice.
				if ((uploadDate.length() == 8) && (!voidStatus.equals("作廢")) && (carrierType.length() > 0)) {
					// Each kept entry holds the invoice number, type, upload date, carrier type,
					// carrier id and comment, taken from columns 0, 1, 4, 7, 8 and 9.
					checked.addElement(new String[] { invoiceNo, invoiceType, uploadDate, carrierType, carrierId, comment });
				}
			}
		}
		// 勾選的發票號碼檢查
		MessageBox messageBox;
		if (checked.size() == 0) {
			messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
			messageBox.setText("");
			messageBox.setMessage("沒有勾選的資料或勾選資料不符合條件!!");
			messageBox.open();
			return;
		}
		// 重傳之前確認
		Vector choices = new Vector();
		choices.addElement(new String[] { "1", "載具取消" });
		choices.addElement(new String[] { "2", "統編取消" });
		String answer = MessageBox2.showTableChoice(owner.shell, choices, "請選擇取消方式");
		// Only a one-character answer of 1 or 2 goes on; the length check is needed because
		// contains would also accept 12 or an empty answer, and any other answer ends the click
		// silently.
		if ((answer.length() == 1) && "12".contains(answer)) {
		} else {
			return;
		}
		String method;
		// The label chosen here is used only in the messages; applyReprint receives the raw
		// answer.
		if (answer.equals("1")) {
			method = "載具取消";
		} else {
			method = "統編取消";
		}
		messageBox = new MessageBox(owner.shell, SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
		messageBox.setText("");
		messageBox.setMessage(new StringBuilder().append(method).append("\n是否確認重傳 共 ").append(checked.size()).append(" 筆 ?").toString());
		int check = messageBox.open();
		if (check == SWT.YES) {
			// applyReprint gets the filtered rows and the answer 1 or 2; its result picks the icon
			// and result text, and the refresh below runs only when it is true.
			boolean OK = owner.applyReprint(checked, answer);
			messageBox = new MessageBox(owner.shell, OK ? SWT.ICON_INFORMATION : SWT.ICON_ERROR | SWT.OK);
			messageBox.setText("");
			messageBox.setMessage(new StringBuilder().append("重傳 共 ").append(checked.size()).append(" 筆 ").append("設定結果 : ").append(OK ? "完成" : "失敗").toString());
			messageBox.open();
			if (OK) {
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
