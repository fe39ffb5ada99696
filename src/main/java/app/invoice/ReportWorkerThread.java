package app.invoice;

import org.eclipse.swt.widgets.ProgressBar;

/**
 * Worker thread that generates the report.
 */
final class ReportWorkerThread extends Thread {

    /**
     * This field is package-visible because the task reads the generator's shell through it.
     */
    ReportGenerator generator;

    /** Progress bar showing generation status. */
    private final ProgressBar progressBar;

    /** Name of the sheet to generate. */
    private final String sheetName;

    /** List of shift names to include. */
    private final String[] shiftNames;

    ReportWorkerThread(final ReportGenerator generator, final ProgressBar progressBar,
			final String sheetName, final String[] shiftNames) {

        this.generator = generator;
        this.progressBar = progressBar;
        this.sheetName = sheetName;
        this.shiftNames = shiftNames;
    }

    /**
     * Execute the work.
     */
    @Override
    public final void run() {

        // syncExec blocks this thread until the task has finished on the display thread, so the
        // whole generation runs there.
        this.generator.display.syncExec(new ReportWorkerTask(this, progressBar, sheetName, shiftNames));
    }
}
