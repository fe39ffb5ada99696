/*
 * A background thread whose only job is to pass a ProgressUpdateRunnable to the display with
 * syncExec, so row loading and bar updates run on the UI thread while this thread waits.
 */
package app.invoice;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

final class ProgressThread2 extends Thread {

	/**
	 * Package-visible so ProgressUpdateRunnable can reach the owner through this thread.
	 */
	InvoiceDetailTask owner;

	private final Display display;

	private final ProgressBar progressBar;

	private final Shell shell;

	ProgressThread2(InvoiceDetailTask owner, Display display, ProgressBar progressBar, Shell shell) {
		super();
		this.owner = owner;
		this.display = display;
		this.progressBar = progressBar;
		this.shell = shell;
	}

	@Override
	public final void run() {
		display.syncExec(new ProgressUpdateRunnable(this, progressBar, shell));
	}

}
