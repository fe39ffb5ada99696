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

	private QuickViewer imp;

	TableSelectListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void handleEvent(Event event) {
		if ((event.detail & SWT.SELECTED) != 0) {
			event.gc.setBackground(new Color(imp.display, new RGB(255, 128, 64)));
			event.gc.fillRectangle(0, event.y, imp.table.getClientArea().width, event.height);
			event.detail &= ~SWT.SELECTED;
		}
	}
}
