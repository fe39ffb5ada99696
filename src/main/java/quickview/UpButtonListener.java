/*
 * Steps the selection up by one row and scrolls to it.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「往上」: 選取上一列, 停在第一列
 */
final class UpButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	UpButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		// With no selection (-1), max(-2, 0) gives row 0; row 0 itself stays.
		viewer.table.setSelection(Math.max(viewer.table.getSelectionIndex() - 1, 0));
		viewer.table.showSelection();
	}
}
