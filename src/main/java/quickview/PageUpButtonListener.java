package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「上頁」: 選取往上 pageSize 列處, 停在第一列
 */
final class PageUpButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	PageUpButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void widgetSelected(SelectionEvent e) {
		imp.table.setSelection(Math.max(imp.table.getSelectionIndex() - imp.pageSize, 0));
		imp.table.showSelection();
	}
}
