package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Task that runs the recalculation on the SWT display thread.
 */
final class RecalcTask implements Runnable {

    private RecalcWorkerThread worker;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The progress shell. */
	private final Shell shell;

	/** The oil gun table. */
	private final Table table;

	/** The shift name. */
	private final String shiftName;

	/** The sheet name. */
	private final String sheetName;

	RecalcTask(final RecalcWorkerThread worker, final ProgressBar progressBar,
                   final Shell shell, final Table table, final String shiftName,
                   final String sheetName) {

        this.worker = worker;
        this.progressBar = progressBar;
        this.shell = shell;
        this.table = table;
        this.shiftName = shiftName;
        this.sheetName = sheetName;
    }

    /**
     * Run the recalculation.
     */
    public final void run() {

        // If the bar was disposed before the task ran, nothing is recalculated and only the shell
        // is closed.
        if (this.progressBar.isDisposed()) {
            this.shell.close();
            return;
        }
        this.progressBar.setSelection(0);
        // The bar is passed so recalculate can advance it between 0 and the final 100.
        this.worker.owner.recalculate(this.progressBar, this.table, this.shiftName, this.sheetName);
        // The bar is set to 100 and disposed before the shell closes. Closing the shell is the
        // last step in both paths.
        this.progressBar.setSelection(100);
        this.progressBar.dispose();
        this.shell.close();
    }
}
