package ui.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * EraseItem of the MessageBox2 tables: paints the selected row's cells 淡藍 in place of the system
 * selection, so the row keeps its own text colour (red rows stay red).
 */
abstract class RowHighlightListener implements Listener {

	private static final Color HIGHLIGHT = new Color(206, 206, 255); // 淡藍

	public void handleEvent(Event event) {
		if ((event.detail & SWT.SELECTED) != 0) {
			event.gc.setBackground(HIGHLIGHT);
			event.gc.fillRectangle(event.x, event.y, event.width, event.height);
			event.detail &= ~SWT.SELECTED;
		}
	}

}
