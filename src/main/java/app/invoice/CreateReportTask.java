package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Task that creates the report on the SWT display thread.
 */
final class CreateReportTask implements Runnable {

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress dialog shell. */
	private final Shell shell;

	/** Name of the report to create. */
	private final String reportName;

	/**
	 * Constructs a create report task.
	 *
	 * @param creator
	 *            the parent worker thread
	 * @param progressBar
	 *            the progress bar
	 * @param shell
	 *            the progress dialog shell
	 * @param reportName
	 *            name of the report
	 */
	CreateReportTask(final CreateWorkerThread creator, final ProgressBar progressBar,
			final Shell shell, final String reportName) {

		this.progressBar = progressBar;
		this.shell = shell;
		this.reportName = reportName;
	}

	/**
	 * Create the report.
	 */
	public final void run() {

		// If the bar is already disposed, the report is not created and only the shell is closed.
		if (this.progressBar.isDisposed()) {
			this.shell.close();
			return;
		}
		this.progressBar.setSelection(0);
		// The bar is passed so createReport can advance it; the name array always holds exactly
		// one report name.
		AnalysisService.createReport("d_cmn_create", new String[] { this.reportName }, this.progressBar);
		try {
			// This waits 3000 ms after creation before the bar is finished. An interrupt or other
			// exception is ignored and the steps continue.
			Thread.sleep(3000);
		} catch (Exception e) {
			// ignore
		}
		// The bar is set to 100 and disposed before the shell closes. Closing the shell is the
		// last step in both paths.
		this.progressBar.setSelection(100);
		this.progressBar.dispose();
		this.shell.close();
	}
}
