package app.invoice;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Worker thread for sort operations.
 */
final class SortWorkerThread extends Thread {

	/** Parent listener. */
	ReportDialogListener listener;

	/** The SWT display. */
	private final Display display;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress shell. */
	private final Shell shell;

	/** The widget event. */
	private final Event event;

	/** The sort direction. */
	private final int direction;

	/**
	 * Constructs a sort worker thread.
	 *
	 * @param listener
	 *            parent report dialog listener
	 * @param display
	 *            the SWT display
	 * @param progressBar
	 *            the progress bar
	 * @param shell
	 *            the progress shell
	 * @param event
	 *            the widget event
	 * @param direction
	 *            the sort direction
	 */
	SortWorkerThread(final ReportDialogListener listener, final Display display,
			final ProgressBar progressBar, final Shell shell, final Event event,
			final int direction) {

		// The listener, shell and event are only passed on to SortWorkerTask; this thread does no
		// sort work itself.
		this.listener = listener;
		this.display = display;
		this.progressBar = progressBar;
		this.shell = shell;
		this.event = event;
		this.direction = direction;
	}

	/**
	 * Execute the work.
	 */
	@Override
	public final void run() {

		// syncExec hands the task to the display thread and blocks until it returns. The task runs
		// only once the dialog's event loop dispatches it.
		this.display.syncExec(new SortWorkerTask(this, this.progressBar, this.shell,
				this.event, this.direction));
	}
}
