/*
 * Steps the selection down by one row and scrolls to it.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「往下」: 選取下一列, 停在最後一列
 */
final class DownButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	DownButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		// With no selection the index is -1, so row 0 is chosen; with 10 rows, row 9 stays put
		// because min(10, 9) is 9.
		viewer.table.setSelection(Math.min(viewer.table.getSelectionIndex() + 1, viewer.table.getItemCount() - 1));
		viewer.table.showSelection();
	}
}
