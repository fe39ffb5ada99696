/*
 * Appends the literal string "null" to AppContext.selector.results and then closes the viewer. The
 * marker is text, not a null reference, so it reaches callers as a string.
 */
package quickview;

import app.invoice.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「設空值」: 交回 "null", 呼叫者據此清空欄位
 */
final class ClearButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	ClearButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		AppContext.selector.results.addElement("null");
		viewer.window.close();
	}
}
