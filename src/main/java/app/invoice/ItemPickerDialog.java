/*
 * Shows a modal check-box list and returns only once its shell is disposed. It disables the
 * parent, builds the table with NoticeDialog.listTable in SWT.CHECK style and runs a nested event
 * loop, then re-enables the parent. ItemPickerOkListener receives this instance so it can reach
 * the shell and the table.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * 複選清單: 勾選的各列第一欄在確認時加到 settings.pickedItems. rows 為 String[] 的清單.
 */
public final class ItemPickerDialog implements Runnable {

	Shell shell;

	Table table;

	public ItemPickerDialog(Shell parent, String title, Vector rows) {
		Display display = Display.getDefault();
		parent.setEnabled(false);
		shell = new Shell(parent, SWT.TITLE | SWT.BORDER | SWT.CLOSE | SWT.ON_TOP);
		table = NoticeDialog.listTable(shell, title, rows, SWT.CHECK);
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("確認");
		ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		ok.addSelectionListener(new ItemPickerOkListener(this));
		shell.setSize(400, 300);
		shell.open();
		// The loop ends however the shell goes away, including the close box, so the parent is
		// always re-enabled after a normal return.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		parent.setEnabled(true);
	}

	public void run() {
	}
}
