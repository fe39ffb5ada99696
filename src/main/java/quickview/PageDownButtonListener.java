/*
 * Jumps the selection pageSize rows down and scrolls to it.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「下頁」: 選取往下 pageSize 列處, 停在最後一列
 */
final class PageDownButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	PageDownButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		// With pageSize 20 and 50 rows, row 40 goes to min(60, 49) = 49; with no selection (-1),
		// the jump lands on row 19.
		viewer.table.setSelection(Math.min(viewer.table.getSelectionIndex() + viewer.pageSize, viewer.table.getItemCount() - 1));
		viewer.table.showSelection();
	}
}
