/*
 * Closes the QuickViewer window and adds nothing to AppContext.selector.results, unlike the
 * confirm and clear buttons, which append before closing.
 */
package quickview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * QuickViewer 的「取消」: 不挑選, 關閉視窗 (results 在開啟時已清空)
 */
final class CancelButtonListener extends SelectionAdapter {

	private QuickViewer viewer;

	CancelButtonListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void widgetSelected(SelectionEvent e) {
		viewer.window.close();
	}
}
