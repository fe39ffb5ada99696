/*
 * Turns Enter or keypad Enter in a search field into a Selection event on that row's search
 * button, so the button's own listener performs the search.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;

/**
 * QuickSelectDialog 搜尋欄: 按 Enter 等同按下該列的「執行」
 */
final class SearchFieldKeyListener extends KeyAdapter {

	private Button searchButton;

	SearchFieldKeyListener(QuickSelectDialog dialog, Button searchButton) {
		this.searchButton = searchButton;
	}

	public final void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			searchButton.notifyListeners(SWT.Selection, new Event());
		}
	}
}
