/*
 * Asks for a starting invoice number and a check count, then generates a PDF report into a file in
 * the settings' temp directory and opens it, or reports that no file was produced. The dialog's
 * input is read from AppContext.settings after the dialog thread is started, and the report
 * generator runs on its own thread before the file is looked for.
 */
package app.invoice;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;

final class ReportButtonAdapter extends SelectionAdapter {

	private InvoiceDetailTask owner;

	ReportButtonAdapter(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent event) {
		AppContext.settings.clearRecords(); // 查詢及報表條件執行緒 - 參數初始化
		// 查詢條件輸入物件定義
		Vector fields = new Vector();
		// 起始號碼
		fields.addElement(new String[] { "起始號碼", "10", "u", "", owner.selectedInvoiceNo });
		// 檢查張數
		fields.addElement(new String[] { "檢查張數", "10", "0123456789", "", "250" });
		// 查詢條件執行緒 - 條件輸入視窗
		ConditionDialog window = new ConditionDialog(owner.shell, "", fields);
		new Thread(window).start();
		// 查詢條件取值
		if (AppContext.settings.active) {
			String startCode = "";
			String checkCount = "";
			Vector params = AppContext.settings.records;
			if (params.size() == 2) {
				// 起始號碼
				startCode = (String) params.get(0);
				// 檢查張數
				checkCount = (String) params.get(1);
			}
			// Requires a ten-character start number and a positive count; for example a count of
			// 0, or a nine-character start number, shows the incomplete-input message and stops.
			if ((startCode.length() != 10) || (checkCount.length() == 0) || (Integer.valueOf(checkCount) <= 0)) {
				MessageBox messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("提示訊息");
				messageBox.setMessage("輸入資料不完整\n");
				messageBox.open();
				return;
			}
			// The period, start number and count are passed to ReportGenerator2 in that order,
			// together with the number 11.
			String[] parms = new String[] { owner.period, startCode, checkCount }; // 參數值
			// 目的檔案
			DatabaseSettings databaseSettings = AppContext.settings;
			// The file name is "tmp" followed by the current time in milliseconds, so each click
			// targets a new file.
			String destination = new StringBuilder()
					.append(databaseSettings.tempDir)
					.append("tmp").append(System.currentTimeMillis())
					.append(".pdf")
					.toString();
			new Thread(new ReportGenerator2( //
					owner.shell, destination, //
					11, parms)).start();
			// Only the presence of the file decides the outcome; when it is missing, the user is
			// told no data was found.
			File file = new File(destination).getAbsoluteFile();
			if (file.exists()) {
				Launcher.printer.open(destination);
			} else {
				MessageBox messageBox = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText("提示訊息");
				messageBox.setMessage("無法產生報表\n\n查無資料");
				messageBox.open();
			}
		}
	}

}
