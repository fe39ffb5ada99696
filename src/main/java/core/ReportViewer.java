/*
 * Shows a report table in a child window. The constructor may first ask for a shift, then disables
 * the parent, fills an SWT table from a "select *" query, and runs its own event loop until the
 * window closes before re-enabling the parent. run() is empty.
 */
package core;

import app.invoice.AppContext;
import app.invoice.ShiftInquiryDialog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 3S 班報報表檢視 (油槍指數表、油品銷售統計表 ... 日報統計表): 列出報表資料表 table 的各列.
 * sql 為 "@" 時只列出第一欄 (班別或日期) 以 ext 開頭的列, ext 空白時先以 ShiftInquiryDialog 詢問班別
 * (取消即不開啟); sql 空白時列出全部.
 */
public final class ReportViewer implements Runnable {

	public ReportViewer(Shell parent, String title, Connection conn, String table, String sql, String ext) {
		String key = ext;
		if (sql.equals("@") && key.length() == 0) {
			// The chosen shift is read from reportSettings.getName(); an empty name means the
			// dialog was cancelled, and no window opens.
			new Thread(new ShiftInquiryDialog(parent, "班別")).start();
			if ((key = AppContext.reportSettings.getName()).length() == 0) {
				return;
			}
		}
		Display display = Display.getDefault();
		parent.setEnabled(false);
		Shell shell = new Shell(parent, SWT.TITLE | SWT.CLOSE | SWT.RESIZE | SWT.MAX);
		shell.setText(title + " " + key);
		shell.setSize(900, 600);
		shell.setLayout(new FillLayout());
		Table grid = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		grid.setFont(AppContext.fonts.getFont(12));
		grid.setHeaderVisible(true);
		grid.setLinesVisible(true);
		// Ordering by the first column keeps the rows in shift or date order.
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("select * from " + table + " order by 1")) {
			int count = rs.getMetaData().getColumnCount();
			for (int i = 1; i <= count; i++) {
				new TableColumn(grid, SWT.NONE).setText(rs.getMetaData().getColumnLabel(i));
			}
			while (rs.next()) {
				// With sql "@", only rows whose first column starts with key are kept; for
				// example, key "2" matches "20" and "21". Otherwise the prefix is empty and every
				// row passes.
				if (rs.getString(1).startsWith(sql.equals("@") ? key : "")) {
					TableItem item = new TableItem(grid, SWT.NONE);
					for (int i = 0; i < count; i++) {
						item.setText(i, rs.getString(i + 1));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("ReportViewer " + table + " : " + e);
		}
		// Columns are packed after the rows are filled, so each width fits its longest cell.
		for (TableColumn column : grid.getColumns()) {
			column.pack();
		}
		shell.open();
		// This loop holds the constructor until the window is closed, and the parent stays
		// disabled until then.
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
