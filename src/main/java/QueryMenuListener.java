/*
 * Handles a menu selection by showing an option list and then starting the chosen query or setup
 * screen on its own thread. The settings' main-mode flag picks the menu. One is a nine-item list
 * whose items each open a QuickEditTask on a fixed table. The other is a fifteen-item list that
 * opens SetupTask, OilSourceTask, OilChangeTask, PriceAdjustTask or QuickEditTask. The chosen
 * index is read back from the shared AppContext.selector, and a ShiftCheckTask runs before any
 * item opens. The owner's busy flag is raised at the start, and the settings' last-update time is
 * stamped at both ends.
 */
import app.invoice.AppContext;
import app.invoice.DateUtil;
import app.invoice.OptionSelectDialog;
import app.invoice.OilChangeTask;
import app.invoice.OilSourceTask;
import app.invoice.PriceAdjustTask;
import app.invoice.SetupTask;
import app.invoice.ShiftCheckTask;

import editor.QuickEditTask;

import java.sql.Connection;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener for a menu entry; all work happens per selection, and the only state kept is the window
 * whose busy flag it sets.
 */
final class QueryMenuListener extends SelectionAdapter {

	/**
	 * Window whose busy field is raised while a selection is being handled.
	 */
	private AssistWindow owner;

	QueryMenuListener(AssistWindow owner) {

		this.owner = owner;
		// ** 建構
	}

	/**
	 * The four flags start false and only the items that need them switch them on. They then go
	 * positionally into QuickEditTask, together with three fractional values and a trailing
	 * integer that are forwarded unchanged.
	 */
	public final void widgetSelected(SelectionEvent e) {

		// Raised before anything else; the early return at the shift check clears it itself, and
		// the normal end of the method clears it again.
		owner.busy = true;
		boolean repeatUpdate    = false;
		boolean allFields       = false;
		boolean conditionShortcut = false;
		boolean sumOnly         = false;

		// Stamped again at the end, so the two stamps bracket the handling of this selection.
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());

		// Main mode shows the query list; any other mode shows the setup list in the else branch.
		if (AppContext.settings.isMainMode()) {
			final String[] prompts = new String[] {
					"交班時間查詢作業◆",
					"油槽即時庫存查詢作業◆",
					"各島油槍油品設定查詢作業◆",
					"產品基本資料查詢作業◆",
					"油槽進油查詢作業◆",
					"交易明細資料檔◆",
					"OP兌換明細資料檔◆",
					"F卡兌換明細資料檔◆",
					"交易輔助資料檔(v_nspco)◆"
			};
			// Reset to 0 before the dialog so that a value left by an earlier selection is not
			// read back as a new choice.
			AppContext.selector.setSelectedIndex(0);
			Thread thread = new Thread(new OptionSelectDialog(MainFrame.shell, "台塑系統選項", prompts));
			thread.start();

			// Items are numbered from 1 and item n uses prompts[n-1] as its title, so 4 opens the
			// screen titled by prompts[3]; 0 matches no branch below and falls through to the
			// closing bookkeeping.
			int selected = -1;
			if ( (selected=AppContext.selector.getSelectedIndex()) > 0 ) {

				// Any real choice first runs the shift check; if the settings selection is empty
				// afterwards, the handler stops, clearing busy but skipping the final last-update
				// stamp.
				Thread shiftThread = new Thread(new ShiftCheckTask(MainFrame.shell,true));
				shiftThread.start();
				if (AppContext.settings.getSelection().length() == 0) {
					owner.busy = false;
					return;
				}
			}

			// For the shift table, a full-update setting turns on the first three flags, for this
			// item only.
			if (selected == 1) {
				String tableName = "shift";
				Connection connection = AppContext.getPrimaryConnection();

				if (AppContext.settings.isFullUpdate()) {
					repeatUpdate = true;
					allFields	 = true;
					conditionShortcut = true;
				}

				// Items 1 to 4 share the numeric arguments 0.90, 0.85, 0.50 and 12; only the
				// title, table name and flags differ.
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, tableName, 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
				quickThread.start();

			} else if (selected == 2) {
				String tableName;
				switch (tableName = "1") {
					case "1":
						// Tank data is read through the primary connection with all flags still at
						// their false defaults.
						Connection connection = AppContext.getPrimaryConnection();
						Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "tankdata", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread.start();
						break;

					case "2":
						Connection connection2 = AppContext.getSecondaryConnection();
						Thread quickThread2 = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection2, "TankData", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread2.start();
						break;
				}

			} else if (selected == 3) {
				String tableName;
				switch (tableName = "1") {
					case "1":
						// Island and gun settings use the primary connection, with the flags
						// unchanged.
						Connection connection = AppContext.getPrimaryConnection();
						Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "set_island", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread.start();
						break;

					case "2":
						Connection connection2 = AppContext.getSecondaryConnection();
						Thread quickThread2 = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection2, "OilGunSt", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread2.start();
						break;
				}

			} else if (selected == 4) {
				String tableName;
				switch (tableName = "1") {
					case "1":
						// Product data uses the same arguments as items 2 and 3.
						Connection connection = AppContext.getPrimaryConnection();
						Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "product", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread.start();
						break;

					case "2":
						Connection connection2 = AppContext.getSecondaryConnection();
						Thread quickThread2 = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection2, "ProdSets", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread2.start();
						break;
				}

			} else if (selected == 5) {
				String tableName;
				switch (tableName = "1") {
					case "1":
						Connection connection = AppContext.getPrimaryConnection();
						// Tank receipt queries turn on allFields, conditionShortcut and sumOnly,
						// and pass 0.60 instead of 0.50 as the third numeric argument.
						allFields = true;
						conditionShortcut = true;
						sumOnly   = true;
						Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "tankrecv", 0.90, 0.85, 0.60, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread.start();
						break;

					case "2":
						Connection connection2 = AppContext.getSecondaryConnection();
						quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection2, "SubsRecv", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, true, 12));
						quickThread.start();
						break;
				}

			} else if (selected == 6) {
				String tableName;
				switch (tableName = "1") {
					case "1":
						Connection connection = AppContext.getPrimaryConnection();
						// Transaction details switch on sumOnly alone and pass 1.0, 0.9 and 0.60,
						// the same numeric set used by items 7 to 9.
						sumOnly         = true;
						Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "tradedat", 1.0, 0.9, 0.60, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
						quickThread.start();
						break;

					case "2":
						Connection connection2 = AppContext.getSecondaryConnection();
						quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection2, "TradeDat", 1.0, 0.9, 0.60, repeatUpdate, allFields, conditionShortcut, true, 12));
						quickThread.start();
						break;
				}

			} else if (selected == 7) {
				Connection connection = AppContext.getPrimaryConnection();
				// Items 7, 8 and 9 differ only in title and table name; each turns on sumOnly and
				// keeps the other flags false.
				sumOnly = true;
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "v_op01", 1.0, 0.9, 0.60, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
				quickThread.start();

			} else if (selected == 8) {
				Connection connection = AppContext.getPrimaryConnection();
				sumOnly = true;
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "chgegiftd", 1.0, 0.9, 0.60, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
				quickThread.start();

			} else if (selected == 9) {
				Connection connection = AppContext.getPrimaryConnection();
				sumOnly = true;
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "v_nspco", 1.0, 0.9, 0.60, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
				quickThread.start();
			}
		} else {  // ** 3S系統功能選項
			// Every setup item gets its connection from AppContext.getConnection() rather than the
			// primary one.
			final String[] prompts = new String[] {
					"系統管理參數設定★",
					"油槽名稱設定作業★",
					"油庫名稱設定作業★",
					"油槽進油登錄作業★",
					"泵島槍號設定作業★",
					"各班交班時間設定★",
					"常用代碼設定作業★",
					"主油調價設定作業★",
					"商品編號設定作業★",
					"商品條碼設定作業★",
					"VIP卡點數兌換設定★",
					"VIP卡(付款類)折扣積點設定★",
					"VIP卡(商品類)折扣積點設定★",
					"泵島售價設定作業★",
					"泵島刷卡機機型設定作業★"
			};
			// Same reset-then-read sequence as the main menu, against the same shared selector.
			AppContext.selector.setSelectedIndex(0);
			Thread thread = new Thread(new OptionSelectDialog(MainFrame.shell, "3S管理選項", prompts));
			thread.start();

			int selected = -1;
			// Same shift check as the main menu; an empty settings selection stops the handler
			// before any task starts.
			if ( (selected=AppContext.selector.getSelectedIndex()) > 0 ) {

				Thread shiftThread = new Thread(new ShiftCheckTask(MainFrame.shell,true));
				shiftThread.start();
				if (AppContext.settings.getSelection().length() == 0) {
					owner.busy = false;
					return;
				}
			}

			if (selected == 1) {
				Connection connection = AppContext.getConnection();
				// System parameters go through SetupTask on set_system. The trailing string is
				// forwarded as given; items 5, 6 and 10 to 14 pass an empty one.
				Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "set_system","@3@"));
				taskThread.start();

			} else if (selected == 2) {
				Connection connection = AppContext.getConnection();
				// Tank names are edited with QuickEditTask using the false flags and the same
				// numeric arguments as main-menu items 1 to 4.
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "tank_data", 0.90, 0.85, 0.50, repeatUpdate, allFields, conditionShortcut, sumOnly, 12));
				quickThread.start();

			} else if (selected == 3) {
				Connection connection = AppContext.getConnection();
				// Oil source setup has its own task type and gets an empty trailing string.
				Thread taskThread = new Thread(new OilSourceTask(MainFrame.shell, prompts[selected-1], connection, "oil_source", ""));
				taskThread.start();

			} else if (selected == 4) {
				Connection connection = AppContext.getConnection();
				// These three field indices are handed to OilChangeTask together with the
				// oil_change table.
				int[] priceFields = new int[]{0,7,17};
				Thread taskThread = new Thread(new OilChangeTask(MainFrame.shell, prompts[selected-1], connection, "oil_change",priceFields,""));
				taskThread.start();

			} else if (selected == 5) {
				Connection connection = AppContext.getConnection();
				Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "set_island", ""));
				taskThread.start();

			} else if (selected == 6) {
				Connection connection = AppContext.getConnection();
				Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "shift", ""));
				taskThread.start();

			} else if (selected == 7) {
				Connection connection = AppContext.getConnection();
				Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "cd_data", "@1@2@"));
				taskThread.start();

			} else if (selected == 8) {
				Connection connection = AppContext.getConnection();
				// Price adjustment uses PriceAdjustTask on adj_price with its own trailing string.
				Thread taskThread = new Thread(new PriceAdjustTask(MainFrame.shell, prompts[selected-1], connection, "adj_price", "@0@1@2@3@4@5@"));
				taskThread.start();

			} else if (selected == 9) {
				Connection connection = AppContext.getConnection();
				// A null connection returns at once, so the product editor is never created.
				if (connection == null) {
					return;
				}
				// Product editing passes its flags literally: repeatUpdate, allFields and
				// conditionShortcut true, sumOnly false, with 10 as the last argument instead of
				// 12.
				Thread quickThread = new Thread(new QuickEditTask(MainFrame.shell, prompts[selected-1], connection, "product", 1.0,0.90, 0.35,true, true, true, false, 10));
				quickThread.start();

			} else if (selected == 10) {
				Connection connection = AppContext.getConnection();
				Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "barcode_product", ""));
				taskThread.start();

			} else if (selected == 11) {
		    	Connection connection = AppContext.getConnection();
		    	Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection,"vip_set_disc",""));
		    	taskThread.start();

			} else if (selected == 12) {
		    	Connection connection = AppContext.getConnection();
		    	Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "vip_paym_pnt_disc",""));
		    	taskThread.start();

			} else if (selected == 13) {
		    	Connection connection = AppContext.getConnection();
		    	Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "vip_prod_pnt_disc",""));
		    	taskThread.start();

			} else if (selected == 14) {
		    	Connection connection = AppContext.getConnection();
		    	Thread taskThread = new Thread(new SetupTask(MainFrame.shell, prompts[selected-1], connection, "set_islanddisc",""));
		    	taskThread.start();

			} else if (selected == 15) {
				Connection connection = AppContext.getConnection();
				// Same null-connection guard as item 9.
				if (connection == null) {
					return;
				}
				// For machine models only conditionShortcut is forced true; the other flags keep
				// their false defaults, and the numeric arguments are smaller than those of any
				// other item.
				Thread quickThread = new Thread(new QuickEditTask (MainFrame.shell, prompts[selected-1], connection, "set_machine", 0.60, 0.50, 0.35, repeatUpdate, allFields, true, sumOnly, 10));
				quickThread.start();

			}
		}
		// Reached once the task thread has been started, not once it finishes, so busy drops while
		// the opened screen may still be running.
		owner.busy = false;
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
	}
}
