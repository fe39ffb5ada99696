package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「往下」: 選取下一列, 停在最後一列
 */
final class DownButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	DownButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void widgetSelected(SelectionEvent e) {
		imp.table.setSelection(Math.min(imp.table.getSelectionIndex() + 1, imp.table.getItemCount() - 1));
		imp.table.showSelection();
	}
}
