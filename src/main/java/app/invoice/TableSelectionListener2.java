/*
 * On table selection, stores the first selected row's invoice number, type and island on the
 * owner, copies chosen cells into rowData, shows the formatted upload date and rebuilds the
 * summary and footer. Clicks on a row's check box skip all of this.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableSelectionListener2 implements Listener {

	private InvoiceDetailTask owner;

	TableSelectionListener2(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void handleEvent(Event event) {
		if (event.detail == SWT.CHECK) {
			// 不改變 TableItem 的 Selection 作用
			return;
		}
		TableItem[] selection = owner.table.getSelection();
		if (selection.length > 0) {
			owner.selectedInvoiceNo = selection[0].getText(0);
			owner.selectedInvoiceType = selection[0].getText(1);
			owner.selectedIsland = selection[0].getText(2);
			for (int i = 0; i < owner.rowData.size(); i += 1) {
				String[] row = (String[]) owner.rowData.get(i);
				// 第 9 欄存放對應表格欄位的值
				int columnIndex = Integer.valueOf(row[8]);
				row[9] = selection[0].getText(columnIndex);
				owner.rowData.set(i, row);
			}
			String uploadDate = selection[0].getText(4);
			owner.infoLabel.setText(InvoiceDetailTask.formatDisplay(uploadDate));
			// 更新統計表
			owner.summary = owner.buildSummary();
			owner.updateSummary();
			// 更新底端表格
			owner.footer = owner.buildFooter();
			owner.updateView();
		}
	}

}
