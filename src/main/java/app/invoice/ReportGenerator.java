/*
 * Disables the parent, shows a borderless progress shell and starts a ReportWorkerThread with this
 * generator, the bar, the table name and the shifts. It then waits in a nested event loop until
 * the shell is disposed. generate does the export itself: one query per shift, with every row
 * appended to a single CSV file.
 */
package app.invoice;

import java.io.File;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 產生報表: 把資料表 sheetName 中各班別的資料列寫成 tempDir 下的 sheetName.csv. 建構時開啟進度視窗,
 * 由 ReportWorkerThread 執行, 直到工作關閉視窗.
 */
public final class ReportGenerator implements Runnable {

	Display display;

	/** 進度視窗 */
	Shell shell;

	public ReportGenerator(Shell parent, String sheetName, String[] shiftNames) {
		display = Display.getDefault();
		parent.setEnabled(false);
		shell = new Shell(parent, SWT.ON_TOP | SWT.NO_TRIM);
		shell.setLayout(new GridLayout(1, false));
		ProgressBar progressBar = new ProgressBar(shell, SWT.SMOOTH);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		progressBar.addPaintListener(new ReportProgressPainter(this, progressBar));
		shell.setSize(500, 60);
		shell.open();
		new ReportWorkerThread(this, progressBar, sheetName, shiftNames).start();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		parent.setEnabled(true);
	}

	public void run() {
	}

	/** 以逗號分隔寫出欄名與各班別的資料列 */
	static void generate(String sheetName, String[] shiftNames, ProgressBar progressBar) {
		// The temp directory is created first so that the PrintWriter can open the file; an
		// existing file of the same name is overwritten.
		new File(AppContext.settings.tempDir).mkdirs();
		try (PrintWriter out = new PrintWriter(new File(AppContext.settings.tempDir, sheetName + ".csv"), "UTF-8");
				PreparedStatement ps = AppContext.getConnection().prepareStatement("select * from " + sheetName + " where shift=?")) {
			for (int i = 0; i < shiftNames.length; i++) {
				ps.setString(1, shiftNames[i]);
				ResultSet rs = ps.executeQuery();
				int columns = rs.getMetaData().getColumnCount();
				// The header line is written only while handling the first shift, taken from that
				// result set's metadata.
				for (int c = 1; i == 0 && c <= columns; c++) {
					out.print(rs.getMetaData().getColumnName(c) + (c < columns ? "," : "\n"));
				}
				while (rs.next()) {
					for (int c = 1; c <= columns; c++) {
						out.print(rs.getString(c) + (c < columns ? "," : "\n"));
					}
				}
				// Progress runs from 1 to 99; for example, three shifts give 33, 66, 99.
				progressBar.setSelection(1 + (i + 1) * 98 / shiftNames.length);
				MainController.repaint(progressBar.getDisplay());
			}
		} catch (Exception e) {
			// A failure stops the export at that point, and the rows already written stay in the
			// closed file.
			System.err.println("ReportGenerator :" + e);
		}
	}
}
