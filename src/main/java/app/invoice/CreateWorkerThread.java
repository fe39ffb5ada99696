package app.invoice;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Worker thread that runs the create step on the display thread.
 */
final class CreateWorkerThread extends Thread {

	/** The SWT display. */
	private final Display display;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress dialog shell. */
	private final Shell shell;

	/** Name of the report to create. */
	private final String reportName;

	/**
	 * Constructs a create worker thread.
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
	CreateWorkerThread(final Display display, final ProgressBar progressBar, final Shell shell,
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

		// The create step runs on the display thread. This thread waits in syncExec until
		// CreateReportTask has closed the shell.
		display.syncExec(new CreateReportTask(this, this.progressBar, this.shell, this.reportName));
	}
}
