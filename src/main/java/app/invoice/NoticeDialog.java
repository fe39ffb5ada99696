/*
 * Builds modal single-choice list dialogs. The constructor disables the parent, fills a table
 * through listTable and spins a nested event loop until the shell is disposed. Choosing a row and
 * clearing are handled by TableRowSelectListener and ClearEndValueListener, which both receive
 * this instance. listTable is shared with ItemPickerDialog.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 單選清單: 點選一列即以其第一欄為選取值 (reportSettings.notice) 並關閉; 清除則為空值.
 * rows 為 String[] 的清單.
 */
public final class NoticeDialog implements Runnable {

	Shell dialogShell;

	Table table;

	public NoticeDialog(Shell parent, String title, Vector rows) {
		Display display = Display.getDefault();
		parent.setEnabled(false);
		dialogShell = new Shell(parent, SWT.TITLE | SWT.BORDER | SWT.CLOSE | SWT.ON_TOP);
		table = listTable(dialogShell, title, rows, SWT.SINGLE);
		table.addListener(SWT.EraseItem, new SuppressDetailListener(this));
		Button clear = new Button(dialogShell, SWT.PUSH);
		clear.setText("清除");
		clear.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		clear.addSelectionListener(new ClearEndValueListener(this));
		dialogShell.setSize(400, 300);
		dialogShell.open();
		// 開啟時 (GTK) 表格會自動選取第一列; 先處理掉這些事件再接上選取
		while (display.readAndDispatch()) {
		}
		table.deselectAll();
		table.addSelectionListener(new TableRowSelectListener(this));
		while (!dialogShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Re-enabled only after the loop ends, whichever way the shell was closed.
		parent.setEnabled(true);
	}

	/**
	 * 清單視窗的表格: 標題、一列一個 String[] 的各欄
	 */
	static Table listTable(Shell shell, String title, Vector rows, int style) {
		shell.setText(title);
		shell.setLayout(new GridLayout(1, false));
		// The caller's style (SWT.SINGLE here, SWT.CHECK in ItemPickerDialog) is combined with
		// full-row selection and a border. The header is never made visible.
		Table table = new Table(shell, style | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setFont(AppContext.fonts.getFont(12));
		// The column count is taken from the first row only, so an empty vector gives a table with
		// no columns and no items. Every column is 120 pixels wide.
		for (int c = 0; rows.size() > 0 && c < ((String[]) rows.get(0)).length; c++) {
			new TableColumn(table, SWT.LEFT).setWidth(120);
		}
		for (int i = 0; i < rows.size(); i++) {
			new TableItem(table, SWT.NONE).setText((String[]) rows.get(i));
		}
		return table;
	}

	public void run() {
	}
}
