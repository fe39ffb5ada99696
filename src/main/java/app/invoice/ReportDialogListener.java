package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener that opens a progress dialog and runs the sort operation.
 */
final class ReportDialogListener implements Listener {

	/** Parent panel. */
	ReportPanel panel;

	/** Direction of the sort run. */
	private final int direction;

	/**
	 * Constructs a report dialog listener.
	 *
	 * @param panel
	 *            parent panel
	 * @param direction
	 *            sort direction
	 */
	ReportDialogListener(final ReportPanel panel, final int direction) {

		this.panel = panel;
		this.direction = direction;
	}

	/**
	 * Open the progress dialog and start the sort thread.
	 *
	 * @param event
	 *            the selection event
	 */
	public final void handleEvent(final Event event) {

		/** Disable the main window while processing. */
		this.panel.parent.setEnabled(false);

		Display display = Display.getDefault();
		// The dialog is a child of the panel's parent, which stays disabled until the loop below
		// ends.
		Shell shell = new Shell(this.panel.parent, SWT.BORDER);

		Monitor[] monitors = display.getMonitors();
		shell.setSize(500, 60);
		// This centres the 500x60 dialog on the first monitor. On a 1920-wide monitor at x 0, x =
		// (1920 - 500) / 2 = 710. Math.max pins the dialog to the monitor's origin when the
		// monitor is smaller than the dialog.
		shell.setBounds(monitors[0].getBounds().x
				+ Math.max(0, (monitors[0].getBounds().width - 500) / 2),
				monitors[0].getBounds().y
						+ Math.max(0, (monitors[0].getBounds().height - 60) / 2),
				500, 60);
		shell.setBackground(new Color(display, new RGB(64, 128, 128)));
		shell.addPaintListener(new ReportDialogBorderPainter(this, shell, display));

		ProgressBar progressBar = new ProgressBar(shell, SWT.HORIZONTAL);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setSelection(0);
		// The 6-pixel inset on each side fills the shell exactly: 6 + 488 + 6 = 500 and 6 + 48 + 6
		// = 60.
		progressBar.setBounds(6, 6, 488, 48);
		progressBar.addPaintListener(new SortProgressPainter(this, progressBar, display));

		final SortWorkerThread worker = new SortWorkerThread(this, display, progressBar,
				shell, event, this.direction);
		// The worker is started before the shell opens. Its syncExec task can only run once the
		// loop below dispatches events on this thread.
		worker.start();

		shell.setActive();
		shell.open();
		// This nested loop keeps the UI responsive while blocking handleEvent until the task
		// closes the shell. Re-enabling and refresh happen only after that.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		/** Re-enable the main window. */
		this.panel.parent.setEnabled(true);

		/** Refresh the panel. */
		this.panel.refresh();
	}
}
