/*
 * Makes Enter or keypad Enter on the table act like the confirm button. The null event it passes
 * is never read by ConfirmButtonListener, and other keys pass untouched.
 */
package quickview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * QuickViewer 的表格: 按 Enter 挑選所選的列
 */
final class TableKeyListener extends KeyAdapter {

	private QuickViewer viewer;

	TableKeyListener(QuickViewer viewer) {
		this.viewer = viewer;
	}

	public final void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			new ConfirmButtonListener(viewer).widgetSelected(null);
		}
	}
}
