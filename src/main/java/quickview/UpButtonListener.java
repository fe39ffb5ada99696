package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「往上」: 選取上一列, 停在第一列
 */
final class UpButtonListener extends SelectionAdapter {

	private QuickViewer imp;

	UpButtonListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void widgetSelected(SelectionEvent e) {
		imp.table.setSelection(Math.max(imp.table.getSelectionIndex() - 1, 0));
		imp.table.showSelection();
	}
}
