/*
 * Turns Enter or keypad Enter on the QuickSelectDialog table into a pick, by calling a fresh
 * TableSelectionListener's widgetSelected with a null event.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * QuickSelectDialog 的表格: 按 Enter 挑選所選的列
 */
final class TableKeyListener2 extends KeyAdapter {

	private QuickSelectDialog dialog;

	TableKeyListener2(QuickSelectDialog dialog) {
		this.dialog = dialog;
	}

	public final void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			new TableSelectionListener(dialog).widgetSelected(null);
		}
	}
}
