/*
 * With a 15-pixel font height, every row is measured at 23 pixels, whatever its cell content.
 */
package ui.dialog;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** MeasureItem of the MessageBox2 tables: each row is the font height plus 8 pixels. */
abstract class RowHeightListener implements Listener {

	public void handleEvent(Event event) {
		event.height = event.gc.getFontMetrics().getHeight() + 8;
	}

}
