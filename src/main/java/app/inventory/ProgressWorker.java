/*
 * Runs the inventory-detail build for one set of filters. The thread does no work itself: it hands
 * a runnable to the UI thread with syncExec. The build therefore runs on the UI thread, which it
 * can update through the bar, while this worker waits until it ends.
 */
package app.inventory;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 盤點明細建檔的工作執行緒: 在 UI 執行緒上 (syncExec) 執行 InventoryDao.buildInventoryDetails,
 * 記下結果 (progressSucceeded) 後關閉進度視窗.
 */
final class ProgressWorker extends Thread {

	private final Display display;

	private final ProgressBar bar;

	private final Shell shell;

	/** 班別, 日期, 類別, 廠商, 起訖商品編號, 起訖商品碼 */
	private final String[] args;

	ProgressWorker(Display display, ProgressBar bar, Shell shell, String shift, String date,
			String productClass, String noExgEid, String fromId, String toId,
			String fromBarcode, String toBarcode) {
		this.display = display;
		this.bar = bar;
		this.shell = shell;
		// Packed in the order buildInventoryDetails expects: shift, date, class, vendor, product
		// id range, then barcode range.
		this.args = new String[] { shift, date, productClass, noExgEid, fromId, toId, fromBarcode, toBarcode };
	}

	public void run() {
		display.syncExec(new Runnable() {
			public void run() {
				// The result goes into the shared static field before the shell closes, so code
				// waiting on that close can read it.
				InventoryDao.progressSucceeded = InventoryDao.buildInventoryDetails(args[0], args[1],
						args[2], args[3], args[4], args[5], args[6], args[7], bar);
				shell.close();
			}
		});
	}
}
