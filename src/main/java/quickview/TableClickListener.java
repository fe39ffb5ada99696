/*
 * Turns a press on a row into a pick: the row is selected, then ConfirmButtonListener reads that
 * selection and closes the viewer.
 */
package quickview;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * QuickViewer 的表格 MouseDown: 按到的列即為挑選結果
 */
final class TableClickListener implements Listener {

	private QuickViewer viewer;

	TableClickListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * The row is found from the pointer, because at MouseDown the selection has not moved yet.
	 */
	public final void handleEvent(Event event) {
		TableItem item = viewer.table.getItem(new Point(event.x, event.y));
		// A press below the last row finds no item and is ignored.
		if (item != null) {
			viewer.table.setSelection(item);
			new ConfirmButtonListener(viewer).widgetSelected(null);
		}
	}
}
