package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「下頁」: 選取往下 pageSize 列處, 停在最後一列
 */
final class PageDownButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	PageDownButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void widgetSelected(SelectionEvent e) {
		imp.table.setSelection(Math.min(imp.table.getSelectionIndex() + imp.pageSize, imp.table.getItemCount() - 1));
		imp.table.showSelection();
	}
}
