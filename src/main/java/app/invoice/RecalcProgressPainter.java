/*
 * Draws a red, bold line of text over the recalculation progress bar on every paint, naming the
 * shift being recalculated and the bar's current percentage.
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

/**
 * Paints progress bar text for the recalculation operation.
 */
final class RecalcProgressPainter implements PaintListener {

	/** The shift being recalculated. */
	private final String shiftName;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The SWT display. */
	private final Display display;

	RecalcProgressPainter(final OilGunEditorWindow parent,
                          final String shiftName,
                          final ProgressBar progressBar,
                          final Display display) {

        this.shiftName = shiftName;
        this.progressBar = progressBar;
        this.display = display;
    }

    /**
     * Method declared on PaintListener. Paints the text onto the progress bar
     * label.
     *
     * @param e event data
     */
    public final void paintControl(final PaintEvent e) {

        // The percentage is the selection over the range, times 100, in double arithmetic, so a
        // selection of 40 on 0..100 prints as 40.0%.
        final String message = "重新計算交班金額數量中 ( " + this.shiftName + " ) " + 
            (((double) this.progressBar.getSelection() / 
              (this.progressBar.getMaximum() - this.progressBar.getMinimum())) * 100) + "%";
        Point pt = this.progressBar.getSize();
        // A new font is made on each paint and disposed at the end, so no font outlives the event.
        Font font = new Font(this.display, "Courier", 10, SWT.BOLD);
        e.gc.setFont(font);
        e.gc.setForeground(this.display.getSystemColor(SWT.COLOR_RED));
        FontMetrics fm = e.gc.getFontMetrics();
        int width = fm.getAverageCharWidth() * message.length();
        int height = fm.getHeight();
        // The text is centred using an estimated width (average character width times length). If
        // the text is wider than the bar, x goes negative and the start is clipped.
        e.gc.drawString(message, (pt.x - width) / 2, (pt.y - height) / 2, true);
        font.dispose();
    }
}
