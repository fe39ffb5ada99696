/*
 * Reuses the invoice module's progress-bar text painter for inventory progress bars, passing null
 * as the painter's first argument.
 */
package app.inventory;

import app.invoice.ProgressBarPaintListener;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * 盤點進度條上的百分比文字 (與 app.invoice 的進度條文字相同).
 */
final class BarPaintListener extends ProgressBarPaintListener {

	BarPaintListener(ProgressBar bar, Display display) {
		super(null, bar, display);
	}
}
