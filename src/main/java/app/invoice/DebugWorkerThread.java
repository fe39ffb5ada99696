package app.invoice;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Worker thread that performs report debugging (analysis).
 */
final class DebugWorkerThread extends Thread {

	/** The SWT display. */
	private final Display display;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress dialog shell. */
	private final Shell shell;

	/** Name of the report to debug. */
	private final String reportName;

	/**
	 * Constructs a debug worker thread.
	 *
	 * @param display
	 *            the SWT display
	 * @param progressBar
	 *            the progress bar
	 * @param shell
	 *            the progress dialog shell
	 * @param reportName
	 *            name of the report
	 */
	DebugWorkerThread(final Display display, final ProgressBar progressBar, final Shell shell,
			final String reportName) {

		this.display = display;
		this.progressBar = progressBar;
		this.shell = shell;
		this.reportName = reportName;
	}

	/**
	 * Execute the work.
	 */
	public final void run() {

		// syncExec blocks this thread until every analysis step has run on the display thread and
		// the task has closed the shell.
		display.syncExec(new DebugAnalysisTask(this, this.progressBar, this.shell, this.reportName));
	}
}
