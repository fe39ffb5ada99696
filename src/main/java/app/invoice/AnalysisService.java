/*
 * Checks one shift's handover record against its detail tables. Each check reads one column of
 * d_cmn and one aggregate query through value(), and compare() shows both numbers in a message
 * when they differ. The caller must set stepName before each step, because every message includes
 * it. Tables split by period are chosen from the shift string: for a shift such as 1130305_1, the
 * first five characters give d_tran_11303 and the first three give d_prd_113.
 */
package app.invoice;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

import ui.dialog.MessageBox2;

/**
 * 班報偵錯的各項分析 (DebugAnalysisTask 依序執行) 與班報建立要求 (CreateReportTask).
 * 每項分析以交班明細 d_cmn 所記的值比對該班的明細加總, 不符時顯示訊息並傳回 false.
 */
final class AnalysisService {

	/** 目前分析項目名稱, 進度列顯示用 */
	static String stepName = "";

	/** 全部分析項目皆通過時為 true */
	static boolean completed = false;

	/** 抵扣券: 未註銷的抵扣金額 */
	static boolean analyzeDeductionDetail(Shell shell, String shift) {
		return compare(shell, shift, "voucher_amt", "select sum(amt) from d_voucher where shift=? and void=0");
	}

	/** 洗車碼表: 洗車數量 */
	static boolean analyzeWashMeter(Shell shell, String shift) {
		return compare(shell, shift, "wash_qty", "select sum(qty) from d_wash_island where shift=?");
	}

	/** 油槍: 本班與前班累計數量之差 */
	static boolean analyzeOilGun(Shell shell, String shift) {
		return compare(shell, shift, "oil_qty", "select sum(cur_qty-pre_qty) from gun_total where shift=?");
	}

	/** 油槍接收金額: 油槍累計編輯作業算出的金額 */
	static boolean analyzeOilGunReceipts(Shell shell, String shift) {
		return compare(shell, shift, "oil_amt", "select sum(calc_amt) from gun_total where shift=?");
	}

	/** 付款方式 900 現金 */
	static boolean analyzeCashIncome(Shell shell, String shift) {
		return compare(shell, shift, "cash_amt", payments(shift), "900");
	}

	/** 付款方式 939 條碼支付 */
	static boolean analyzeBarcodePayment(Shell shell, String shift) {
		return compare(shell, shift, "barcode_amt", payments(shift), "939");
	}

	/** 付款方式 905 車隊卡 */
	static boolean analyzeFleetCard(Shell shell, String shift) {
		return compare(shell, shift, "fleet_amt", payments(shift), "905");
	}

	/** 付款方式 903 簽帳 */
	static boolean analyzeCharge(Shell shell, String shift) {
		return compare(shell, shift, "charge_amt", payments(shift), "903");
	}

	/** 試桶走字: 交易類型 801, 802 的筆數 */
	static boolean analyzeTankTest(Shell shell, String shift) {
		return compare(shell, shift, "test_count", "select count(*) from d_tran_" + shift.substring(0, 5)
				+ " where shift=? and void=0 and tran_tp in ('801','802')");
	}

	/** 油槽進油次數: 進貨簽單筆數 */
	static boolean analyzeRefuelCount(Shell shell, String shift) {
		return compare(shell, shift, "refuel_count", "select count(*) from d_tank_st where shift=?");
	}

	/** 副產品交易: 售出的商品須在當年度商品檔 d_prd_(民國年) 中 */
	static void analyzeByproduct(Shell shell, String shift) {
		// Repaints first so the display shows the new step before the query runs.
		MainController.repaint(shell.getDisplay());
		String missing = "";
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select distinct product_id from d_tran_detl_"
				+ shift.substring(0, 5) + " where shift=? and product_id not in (select id from d_prd_" + shift.substring(0, 3) + ")")) {
			ps.setString(1, shift);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Each missing id is appended after a space, so the text starts with a blank and
				// stays empty when every product exists.
				missing += " " + rs.getString(1);
			}
		} catch (Exception e) {
			// On a query error only the log line is written; the message below then shows whatever
			// ids were collected before the error.
			System.err.println("analyzeByproduct :" + e);
		}
		if (missing.length() > 0) {
			MessageBox2.showMessage(shell, "班別 " + shift + " " + stepName + "\n商品檔無此商品:" + missing, true);
		}
	}

	/** 班報建立要求: 每個班別寫入一筆 (班別, 時間) 到 table */
	static void createReport(String table, String[] shifts, ProgressBar progressBar) {
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("insert into " + table + " (shift, tran_time) values (?, ?)")) {
			for (int i = 0; i < shifts.length; i++) {
				ps.setString(1, shifts[i]);
				ps.setString(2, DateUtil.getDateTime());
				ps.executeUpdate();
				// Scales the bar to at most 90. With three shifts the bar reads 30, 60, 90. An
				// empty array skips the loop, so there is no division by zero.
				progressBar.setSelection((i + 1) * 90 / shifts.length);
				MainController.repaint(progressBar.getDisplay());
			}
		} catch (Exception e) {
			// An error stops the remaining inserts; rows already executed are not undone here.
			System.err.println("createReport :" + e);
		}
	}

	/** 該班某付款方式未作廢交易的金額加總 */
	private static String payments(String shift) {
		return "select sum(tran_amt) from d_tran_" + shift.substring(0, 5) + " where shift=? and void=0 and payment=?";
	}

	/** d_cmn 的 column 與 sumSql (參數為班別, 其後為 params) 的結果相同時為 true; 否則 (含查詢失敗、無此班) 顯示兩值並傳回 false */
	static boolean compare(Shell shell, String shift, String column, String sumSql, String... params) {
		MainController.repaint(shell.getDisplay());
		double recorded = value(shift, "select " + column + " from d_cmn where shift=?");
		double actual = value(shift, sumSql, params);
		// NaN never equals itself, so a missing d_cmn row or a failed query always counts as a
		// mismatch. For example, 1200.0 recorded against 1150.0 in the detail shows 交班 1200.0 / 明細
		// 1150.0 and returns false.
		if (recorded == actual) {
			return true;
		}
		MessageBox2.showMessage(shell, "班別 " + shift + " " + stepName + "不符\n交班 " + (Double.isNaN(recorded) ? "無資料" : recorded)
				+ " / 明細 " + (Double.isNaN(actual) ? "無資料" : actual), true);
		return false;
	}

	/** 以班別 (及 params) 為參數查詢, 傳回第一列第一欄的數值 (查詢失敗或無資料為 NaN) */
	private static double value(String shift, String sql, String... params) {
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement(sql)) {
			// The shift always binds parameter 1 and params fill 2 onward, so a payment code such
			// as 900 binds the second placeholder of payments().
			ps.setString(1, shift);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 2, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			// A SUM over no rows still returns one row holding SQL NULL, which getDouble reads as
			// 0. An empty detail set therefore matches a recorded 0; NaN comes only from a missing
			// row or an error.
			return rs.next() ? rs.getDouble(1) : Double.NaN;
		} catch (Exception e) {
			System.err.println("AnalysisService :" + e);
			return Double.NaN;
		}
	}
}
