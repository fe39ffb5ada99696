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
 * 複選清單: 勾選的各列第一欄在確認時加到 settings.pickedItems. rows 為 String[] 的清單.
 */
public final class ItemPickerDialog implements Runnable {

	Shell shell;

	Table table;

	public ItemPickerDialog(Shell parent, String title, Vector rows) {
		Display display = Display.getDefault();
		parent.setEnabled(false);
		shell = new Shell(parent, SWT.TITLE | SWT.BORDER | SWT.CLOSE | SWT.ON_TOP);
		shell.setText(title);
		shell.setLayout(new GridLayout(1, false));
		table = new Table(shell, SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setFont(AppContext.fonts.getFont(12));
		for (int c = 0; rows.size() > 0 && c < ((String[]) rows.get(0)).length; c++) {
			new TableColumn(table, SWT.LEFT).setWidth(120);
		}
		for (int i = 0; i < rows.size(); i++) {
			new TableItem(table, SWT.NONE).setText((String[]) rows.get(i));
		}
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("確認");
		ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		ok.addSelectionListener(new ItemPickerOkListener(this));
		shell.setSize(400, 300);
		shell.open();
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
