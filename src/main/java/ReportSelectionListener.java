/*
 * Handles the 3S report menu item. It marks the panel busy, starts an options dialog listing
 * eleven reports, reads the chosen index from AppContext.selector, and starts the matching
 * ReportPanel, ReportViewer or QuickEditTask on a new thread. Afterwards it clears busy and
 * records the activity time again.
 */
import app.invoice.AppContext;
import core.ReportViewer;
import app.invoice.DateInputDialog2;
import app.invoice.DateUtil;
import app.invoice.OptionSelectDialog;
import app.invoice.ReportPanel;
import editor.QuickEditTask;

import java.sql.Connection;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * 3S報表選項事件
 */
final class ReportSelectionListener extends SelectionAdapter {
	private AssistWindow panel;
	
	ReportSelectionListener(AssistWindow panel) {
		super();
		this.panel = panel;
	}
	
	/**
	 * 依選取的報表項目開啟對應報表
	 */
	public final void widgetSelected(SelectionEvent event) {
		/**
		 * 紀錄操作時間
		 */
		AppContext.settings.setLastActive(DateUtil.getDateTime());
		
		// busy stays true while the handler chooses and starts a report, and is set back to false
		// at the end.
		panel.busy = true;
		AppContext.settings.setLastActive(DateUtil.getDateTime());

    	/**
    	 * 選項對話方塊
    	 */
    	String tb, sql, ext = "";
    	String options[] =  {
			"交易資料瀏覽表★",
			"油槍指數表★",
			"油品銷售統計表★",
			"油槽庫存表★",
			"商品進銷貨統計表★",
			"各島盈虧表★",
			"非現金交易表★",
			"其它收支明細★",
			"班報油票明細★",
			"日報統計表★",
			"各班上傳狀態表★"
    	};

		/**
		 * 設定選項資訊
		 */
		AppContext.selector.setSelectedIndex(0);
		// The selector index is reset to 0 before the dialog starts; if it is still 0 when read,
		// no branch matches and nothing opens.
		new Thread(new OptionSelectDialog(MainFrame.shell, "3S報表選項", options)).start();
		
		int option = 0;
		// The selector index is 1-based: index n opens options[n - 1], so 3 opens the third label
		// with table shift_02_oil.
		if ((option = AppContext.selector.getSelectedIndex()) == 1) {
			new Thread(new ReportPanel(MainFrame.shell, options[option - 1], ext)).start();
		} else if (option == 2) {
			Connection conn = AppContext.getConnection();
			tb = "shift_01_gun";
			// sql is passed unchanged to ReportViewer; most tables get "@", while the tank report
			// (option 4) gets an empty string.
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 3) {
			Connection conn = AppContext.getConnection();
			tb = "shift_02_oil";
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 4) {
			Connection conn = AppContext.getConnection();
			tb = "shift_03_tank";
			sql = "";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 5) {
			Connection conn = AppContext.getConnection();
			tb = "shift_04_stock";
			// Mirrors the condition-shortcut setting, passed to QuickEditTask along with the fixed
			// sizing factors and flags.
			boolean conditionShortcut = false;
			if (AppContext.settings.isConditionShortcut()) {
				conditionShortcut = true;
			}
			new Thread(new QuickEditTask(MainFrame.shell, options[option - 1], conn, tb, 0.90d, 0.85d, 0.55d, false, true, conditionShortcut, true, 12)).start();
		} else if (option == 6) {
			Connection conn = AppContext.getConnection();
			tb = "shift_05";
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 7) {
			Connection conn = AppContext.getConnection();
			tb = "shift_06";
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 8) {
			Connection conn = AppContext.getConnection();
			tb = "shift_other";
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 9) {
			Connection conn = AppContext.getConnection();
			tb = "shift_ticket_detail";
			sql = "@";
			new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ext)).start();
		} else if (option == 10) {
			new Thread(new DateInputDialog2(MainFrame.shell)).start();
			String ymString = "";
			// The report starts only when the year-month from the selector is exactly seven
			// characters long; that value replaces ext as ReportViewer's last argument.
			if ((ymString = AppContext.selector.getYearMonth()).length() == 7) {
				Connection conn = AppContext.getConnection();
				tb = "daily_rpt";
				sql = "@";
				new Thread(new ReportViewer(MainFrame.shell, options[option - 1], conn, tb, sql, ymString)).start();
			}
		} else if (option == 11) {
			Connection conn = AppContext.getConnection();
			// Only option 11 checks for a null connection; the other branches pass conn to their
			// viewer as returned.
			if (conn == null) {
				return;
			}
			new Thread(new QuickEditTask(MainFrame.shell, options[option - 1], conn, "shift_mark", 0.80d, 0.90d, 0.60d, true, true, true, true, 12)).start();
		}

		// Clears busy and stamps the last-active time once the chosen report thread has been
		// started.
		panel.busy = false;
		AppContext.settings.setLastActive(DateUtil.getDateTime());
	}
}
