/*
 * Runs on the display thread. It finds the clicked column from the event, sorts the panel's row
 * Vector in place, marks the header with the column and direction, then fills the progress bar and
 * closes the progress shell.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Sorts the transaction list of a ReportPanel by the clicked column, on the display thread (run
 * through SortWorkerThread's syncExec). A second click on the column sorted in the given direction
 * sorts it the other way. Numbers compare as numbers, other text as text. Closing the progress shell
 * ends ReportDialogListener's loop, which then refreshes the panel.
 */
final class SortWorkerTask implements Runnable {
	private final SortWorkerThread worker;
	private final ProgressBar progressBar;
	private final Shell shell;
	private final Event event;
	private final int direction;

	SortWorkerTask(SortWorkerThread worker, ProgressBar progressBar, Shell shell, Event event, int direction) {
		this.worker = worker;
		this.progressBar = progressBar;
		this.shell = shell;
		this.event = event;
		this.direction = direction;
	}

	public void run() {
		ReportPanel panel = this.worker.listener.panel;
		TableColumn column = (TableColumn) this.event.widget;
		Table list = column.getParent();
		int col = list.indexOf(column);
		// Toggle example: if the column is already sorted UP and direction is UP, it becomes DOWN.
		// Any other column, or a different current direction, uses direction as given.
		panel.dir = list.getSortColumn() == column && list.getSortDirection() == this.direction
				? (this.direction == SWT.UP ? SWT.DOWN : SWT.UP) : this.direction;
		// sign flips every comparison, so one comparator serves both directions.
		int sign = panel.dir == SWT.UP ? 1 : -1;
		panel.rows.sort((a, b) -> {
			String x = ((String[]) a)[col], y = ((String[]) b)[col];
			// A numeric comparison is used only when both cells are numeric, so "9" sorts before
			// "10". A mixed pair falls back to text order, where "10" sorts before "9".
			return sign * (DateUtil.isNumeric(x) && DateUtil.isNumeric(y) ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y));
		});
		list.setSortColumn(column);
		list.setSortDirection(panel.dir);
		this.progressBar.setSelection(100);
		this.progressBar.update();
		this.shell.close();
	}
}
