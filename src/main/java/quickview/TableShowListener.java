/*
 * Fills each virtual row on demand with the String[] at the same index in viewer.rows. Item order
 * therefore follows rows, including after ColumnSortListener sorts it in place.
 */
package quickview;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * QuickViewer 的虛擬表格 SetData: 由 rows 填入該列
 */
final class TableShowListener implements Listener {

	private QuickViewer viewer;

	TableShowListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * While fillTable's removeAll empties the table, GTK can ask for index -1: nothing to fill then.
	 */
	public final void handleEvent(Event event) {
		if (event.index >= 0) {
			((TableItem) event.item).setText((String[]) viewer.rows.get(event.index));
		}
	}
}
