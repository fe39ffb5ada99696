/*
 * Compares a shift's total_amt with the sum of its payment columns in d_cmn through
 * AnalysisService.compare and returns that call's result.
 */
package app.invoice;

import org.eclipse.swt.widgets.Shell;

/**
 * 班報偵錯的交班各項金額檢查 (DebugAnalysisTask 於設定 shiftTotalsEnabled 時呼叫).
 */
final class ShiftTotalsCheck {

	/** 交班總額須等於現金、條碼支付、車隊卡、簽帳與抵扣券金額之和 */
	static boolean checkShiftTotals(Shell shell, String shift) {
		return AnalysisService.compare(shell, shift, "total_amt",
				"select cash_amt+barcode_amt+fleet_amt+charge_amt+voucher_amt from d_cmn where shift=?");
	}
}
