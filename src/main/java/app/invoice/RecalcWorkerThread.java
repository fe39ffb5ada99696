package app.invoice;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Worker thread for the recalculation operation.
 */
final class RecalcWorkerThread extends Thread {

    /**
     * The owner is package-visible because RecalcTask calls owner.recalculate through this worker.
     */
    OilGunEditorWindow owner;

	/** The SWT display. */
	private final Display display;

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

	RecalcWorkerThread(final OilGunEditorWindow owner, final Display display, final ProgressBar progressBar,
                           final Shell shell, final Table table, final String shiftName,
                           final String sheetName) {

        this.owner = owner;
        this.display = display;
        this.progressBar = progressBar;
        this.shell = shell;
        this.table = table;
        this.shiftName = shiftName;
        this.sheetName = sheetName;
    }

    /**
     * Execute the work.
     */
    @Override
    public final void run() {

        // syncExec blocks this thread until RecalcTask has finished on the display thread and
        // closed the shell.
        this.display.syncExec(new RecalcTask(this, this.progressBar, this.shell,
                                                  this.table, this.shiftName,
                                                  this.sheetName));
    }
}
