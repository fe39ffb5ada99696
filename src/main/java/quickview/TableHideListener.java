package quickview;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * QuickViewer 的表格 MouseDown: 按到的列即為挑選結果
 */
final class TableHideListener implements Listener {

	private QuickViewer imp;

	TableHideListener(QuickViewer imp) {
		this.imp = imp;
	}

	/**
	 * The row is found from the pointer, because at MouseDown the selection has not moved yet.
	 */
	public final void handleEvent(Event event) {
		TableItem item = imp.table.getItem(new Point(event.x, event.y));
		if (item != null) {
			imp.table.setSelection(item);
			new ConfirmButtonListener(imp).widgetSelected(null);
		}
	}
}
