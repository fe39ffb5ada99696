package quickview;

import app.invoice.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

/**
 * QuickViewer 的「確認」: 所選列的各欄文字依序放進 selector.results, 關閉視窗
 */
final class ConfirmButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	ConfirmButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	/**
	 * With nothing selected the window stays open.
	 */
	public final void widgetSelected(SelectionEvent e) {
		TableItem[] selected = imp.table.getSelection();
		if (selected.length > 0) {
			for (int i = 0; i < imp.table.getColumnCount(); i++) {
				AppContext.selector.results.addElement(selected[0].getText(i));
			}
			imp.window.close();
		}
	}
}
