/*
 * Returns the chosen row as one results entry per table column, in column order.
 * TableClickListener and TableKeyListener reuse this class with a null event, which widgetSelected
 * never reads.
 */
package quickview;

import app.invoice.AppContext;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

/**
 * QuickViewer 的「確認」: 所選列的各欄文字依序放進 selector.results, 關閉視窗
 */
final class ConfirmButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	ConfirmButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * With nothing selected the window stays open.
	 */
	public final void widgetSelected(SelectionEvent e) {
		TableItem[] selected = viewer.table.getSelection();
		if (selected.length > 0) {
			for (int i = 0; i < viewer.table.getColumnCount(); i++) {
				// Only the first selected item is read.
				AppContext.selector.results.addElement(selected[0].getText(i));
			}
			viewer.window.close();
		}
	}
}
