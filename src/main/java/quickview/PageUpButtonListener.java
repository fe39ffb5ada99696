/*
 * Jumps the selection pageSize rows up and scrolls to it.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「上頁」: 選取往上 pageSize 列處, 停在第一列
 */
final class PageUpButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	PageUpButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		// With pageSize 20, row 15 goes to max(-5, 0) = 0; with no selection, the jump also ends
		// on row 0.
		viewer.table.setSelection(Math.max(viewer.table.getSelectionIndex() - viewer.pageSize, 0));
		viewer.table.showSelection();
	}
}
