package quickview;

import app.invoice.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「設空值」: 交回 "null", 呼叫者據此清空欄位
 */
final class ClearButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	ClearButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void widgetSelected(SelectionEvent e) {
		AppContext.selector.results.addElement("null");
		imp.window.close();
	}
}
