/*
 * Cancels Escape traversal on the viewer shell, which would otherwise close it. The viewer
 * argument is not kept.
 */
package quickview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * QuickViewer 的視窗 Traverse: Escape 不關閉視窗, 其他照常
 */
final class ShellTraverseListener implements Listener {

	ShellTraverseListener(QuickViewer viewer) {
	}

	public final void handleEvent(Event event) {
		if (event.detail == SWT.TRAVERSE_ESCAPE) {
			event.detail = SWT.TRAVERSE_NONE;
			event.doit = false;
		}
	}
}
