package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;

/**
 * Task that generates the report on the SWT display thread.
 */
final class ReportWorkerTask implements Runnable {

    private ReportWorkerThread worker;

    /** The progress bar. */
    private final ProgressBar progressBar;

    /** Name of the sheet to generate. */
    private final String sheetName;

    /** List of shift names to include. */
    private final String[] shiftNames;

    ReportWorkerTask(final ReportWorkerThread worker, final ProgressBar progressBar,
		final String sheetName, final String[] shiftNames) {

        this.worker = worker;
        this.progressBar = progressBar;
        this.sheetName = sheetName;
        this.shiftNames = shiftNames;
    }

    /**
     * Generate the report.
     */
    public final void run() {

        // If the bar was disposed before this task ran, nothing is generated and only the shell is
        // closed.
        if (this.progressBar.isDisposed()) {
            this.worker.generator.shell.close();
            return;
        }
        // generate receives the bar and may move it further from this starting value.
        this.progressBar.setSelection(1);
        ReportGenerator.generate(this.sheetName, this.shiftNames, this.progressBar);
        // The bar is set to 100 and disposed before the shell closes. The shell closes last in
        // both paths.
        this.progressBar.setSelection(100);
        this.progressBar.dispose();
        this.worker.generator.shell.close();
    }
}
