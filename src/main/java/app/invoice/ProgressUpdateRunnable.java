/*
 * Runs on the UI thread to load the owner's rows while driving the progress bar from 0 to 100,
 * then disposes the bar and closes its shell.
 */
package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

final class ProgressUpdateRunnable implements Runnable {

	private ProgressThread2 thread;

	private final ProgressBar progressBar;

	private final Shell shell;

	ProgressUpdateRunnable(ProgressThread2 thread, ProgressBar progressBar, Shell shell) {
		this.thread = thread;
		this.progressBar = progressBar;
		this.shell = shell;
	}

	@Override
	public final void run() {
		// If the bar is already disposed, loading is skipped and only the shell is closed; on both
		// paths the shell ends closed.
		if (progressBar.isDisposed()) {
			shell.close();
		} else {
			progressBar.setSelection(0);
			thread.owner.rows = thread.owner.loadRowsWithProgress(progressBar);
			progressBar.setSelection(100);
			progressBar.dispose();
			shell.close();
		}
	}

}
