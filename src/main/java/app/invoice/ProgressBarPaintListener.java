/*
 * Draws the progress bar's percentage as red bold text centred over the bar on each repaint. The
 * value is the selection divided by the range, times 100, printed as a double, so a selection of
 * 25 on 0 to 100 shows as 25.0%.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

public class ProgressBarPaintListener implements PaintListener {

	private final ProgressBar progressBar;

	private final Display display;

	public ProgressBarPaintListener(InvoiceDetailTask owner, ProgressBar progressBar, Display display) {
		this.progressBar = progressBar;
		this.display = display;
	}

	public final void paintControl(PaintEvent event) {
		String text = (double) progressBar.getSelection() / (progressBar.getMaximum() - progressBar.getMinimum()) * 100 + "%";
		Point size = progressBar.getSize();
		Font font = new Font(display, "Courier", 10, SWT.BOLD);
		event.gc.setFont(font);
		event.gc.setForeground(display.getSystemColor(SWT.COLOR_RED));
		FontMetrics fontMetrics = event.gc.getFontMetrics();
		// Centring uses the average character width times the text length as an estimate; a
		// 200-pixel bar, a 7-pixel average width and the five characters of 25.0% give x = (200 -
		// 35) / 2 = 82.
		int centerX = (size.x - fontMetrics.getAverageCharWidth() * text.length()) / 2;
		int centerY = (size.y - fontMetrics.getHeight()) / 2;
		event.gc.drawString(text, centerX, centerY, true);
		// The font is created on every paint and disposed at the end of the same call.
		font.dispose();
	}

}
