/*
 * Runs once per cell: a selected cell gets only its own rectangle filled. The text is then drawn
 * by hand, and SELECTED and FOREGROUND are both cleared from detail so the native code paints
 * neither over it.
 */
package ui.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

/**
 * EraseItem of the MessageBox2 tables: paints the selected row's cells 淡藍 in place of the system
 * selection, and draws each cell's text in its row's own colour (red rows stay red), since GTK
 * draws the text of a table with such a listener in the table's colour.
 */
abstract class RowHighlightListener implements Listener {

	private static final Color HIGHLIGHT = new Color(206, 206, 255); // 淡藍

	public void handleEvent(Event event) {
		if ((event.detail & SWT.SELECTED) != 0) {
			event.gc.setBackground(HIGHLIGHT);
			event.gc.fillRectangle(event.x, event.y, event.width, event.height);
			event.detail &= ~SWT.SELECTED;
		}
		TableItem item = (TableItem) event.item;
		Rectangle text = item.getTextBounds(event.index);
		event.gc.setForeground(item.getForeground(event.index));
		// Text starts 2 pixels in and is centred vertically: bounds 23 high with a 15-pixel font
		// give an offset of 4. The true argument keeps the background already filled.
		event.gc.drawString(item.getText(event.index), text.x + 2, text.y + (text.height - event.gc.getFontMetrics().getHeight()) / 2, true);
		event.detail &= ~SWT.FOREGROUND;
	}

}
