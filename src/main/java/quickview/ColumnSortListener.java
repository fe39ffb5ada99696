/*
 * Sorts the viewer's shared rows list by one column, using a Collator for the default locale. It
 * records the column and direction on the table, then clears the virtual table so it is refilled
 * in the new order.
 */
package quickview;

import java.text.Collator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;

/**
 * QuickViewer 的欄標題: 依該欄排序 rows, 再按同一欄則反向
 */
final class ColumnSortListener implements Listener {

	private QuickViewer viewer;
	private final int column;

	ColumnSortListener(QuickViewer viewer, int column) {
		this.viewer = viewer;
		this.column = column;
	}

	/**
	 * rows is sorted in place and every item is cleared, so SetData refills them in the new order
	 * (and a later search works on the same order).
	 */
	public final void handleEvent(Event event) {
		TableColumn clicked = (TableColumn) event.widget;
		// Only a click on the column already sorted ascending flips it to descending; every other
		// click sorts ascending, so repeated clicks give UP, DOWN, UP.
		int dir = (viewer.table.getSortColumn() == clicked && viewer.table.getSortDirection() == SWT.UP) ? SWT.DOWN : SWT.UP;
		Collator collator = Collator.getInstance(Locale.getDefault());
		viewer.rows.sort((a, b) -> {
			int c = collator.compare(((String[]) a)[column], ((String[]) b)[column]);
			return dir == SWT.UP ? c : -c;
		});
		viewer.table.setSortColumn(clicked);
		viewer.table.setSortDirection(dir);
		viewer.table.clearAll();
	}
}
