/*
 * Runs the report's analysis steps one after another on the SWT display thread, where
 * DebugWorkerThread posts it through syncExec. Before each step it writes the step's label into
 * the static AnalysisService.stepName, which DebugProgressPainter reads when it paints the bar,
 * and then moves the bar forward. Any step that returns false ends the run at once: the bar is set
 * to 100 and disposed, and the shell is closed. Only a run that gets past every check sets
 * AnalysisService.completed.
 */
package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Task that runs all analysis steps for a report debugging.
 */
final class DebugAnalysisTask implements Runnable {

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress dialog shell. */
	private final Shell shell;

	/** Name of the report to debug. */
	private final String reportName;

	/**
	 * Constructs a debug analysis task.
	 *
	 * @param worker
	 *            the parent worker thread
	 * @param progressBar
	 *            the progress bar
	 * @param shell
	 *            the progress dialog shell
	 * @param reportName
	 *            name of the report
	 */
	DebugAnalysisTask(final DebugWorkerThread worker, final ProgressBar progressBar,
			final Shell shell, final String reportName) {

		this.progressBar = progressBar;
		this.shell = shell;
		this.reportName = reportName;
	}

	/**
	 * Runs the analysis steps sequentially, stopping at the first one that fails.
	 */
	public final void run() {

		// If the bar was disposed before this task ran, nothing is analysed; the shell is simply
		// closed so the dialog still goes away.
		if (this.progressBar.isDisposed()) {
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "抵扣券明細分析";
		// Progress starts at 1 rather than 0 and then rises in fixed steps (10, 20 … 95). These
		// values do not depend on how long each analysis takes.
		this.progressBar.setSelection(1);
		// A false result skips every later step. This exit, like the ones below it, leaves
		// AnalysisService.completed untouched.
		if (!AnalysisService.analyzeDeductionDetail(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "洗車碼表分析";
		this.progressBar.setSelection(10);
		if (!AnalysisService.analyzeWashMeter(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "油槍分析";
		this.progressBar.setSelection(20);
		if (!AnalysisService.analyzeOilGun(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "油槍接收金額分析";
		this.progressBar.setSelection(30);
		if (!AnalysisService.analyzeOilGunReceipts(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "現金收入分析";
		this.progressBar.setSelection(40);
		if (!AnalysisService.analyzeCashIncome(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "條碼支付分析";
		this.progressBar.setSelection(50);
		if (!AnalysisService.analyzeBarcodePayment(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "車隊卡分析";
		this.progressBar.setSelection(60);
		if (!AnalysisService.analyzeFleetCard(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "簽帳分析";
		this.progressBar.setSelection(70);
		if (!AnalysisService.analyzeCharge(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "試桶走字分析";
		this.progressBar.setSelection(80);
		if (!AnalysisService.analyzeTankTest(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "交班各項金額分析";
		this.progressBar.setSelection(85);
		// When shiftTotalsEnabled is false, short-circuit evaluation skips the check. The step
		// label and the 85 selection are still set, so the bar passes through this step without
		// doing any work.
		if (AppContext.settings.shiftTotalsEnabled && !ShiftTotalsCheck.checkShiftTotals(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "油槽進油次數分析";
		this.progressBar.setSelection(90);
		if (!AnalysisService.analyzeRefuelCount(shell, this.reportName)) {
			this.progressBar.setSelection(100);
			this.progressBar.dispose();
			this.shell.close();
			return;
		}
		AnalysisService.stepName = "副產品交易分析";
		this.progressBar.setSelection(95);
		// Whatever this step returns is not checked, so reaching this line always ends with
		// completed set to true.
		AnalysisService.analyzeByproduct(shell, this.reportName);
		AnalysisService.completed = true;
		this.progressBar.setSelection(100);
		this.progressBar.dispose();
		this.shell.close();
	}
}
