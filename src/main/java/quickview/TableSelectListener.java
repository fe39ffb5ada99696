/*
 * Paints selected rows itself during EraseItem. The fill runs from x 0 across the whole client
 * width, and clearing SELECTED from detail stops the native selection being drawn over it, so the
 * colour does not depend on focus.
 */
package quickview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * QuickViewer 的表格 EraseItem: 所選的列以橘色底色標示 (表格失去焦點時也看得到)
 */
final class TableSelectListener implements Listener {

	private QuickViewer viewer;

	TableSelectListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void handleEvent(Event event) {
		if ((event.detail & SWT.SELECTED) != 0) {
			event.gc.setBackground(new Color(viewer.display, new RGB(255, 128, 64)));
			event.gc.fillRectangle(0, event.y, viewer.table.getClientArea().width, event.height);
			event.detail &= ~SWT.SELECTED;
		}
	}
}
