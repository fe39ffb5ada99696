/*
 * Paints a wait message with the current percentage onto the report generation progress bar,
 * taking the display from the ReportGenerator passed in.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * Paints progress bar text for report generation.
 */
final class ReportProgressPainter implements PaintListener {

    private ReportGenerator generator;

    /** The progress bar. */
    private final ProgressBar progressBar;

    ReportProgressPainter(final ReportGenerator generator, final ProgressBar progressBar) {

        this.generator = generator;
        this.progressBar = progressBar;
    }

    /**
     * Method declared on PaintListener. Paints the text onto the progress bar
     * label.
     *
     * @param e event data
     */
    public final void paintControl(final PaintEvent e) {

        // For example, a selection of 1, as ReportWorkerTask sets it at the start, over a range of
        // 0..100 shows 1.0%.
        final String message = "產生報表中, 請稍待 " + (double) this.progressBar.getSelection() / (this.progressBar.getMaximum() - this.progressBar
                .getMinimum()) * 100 + "%";
        Point pt = progressBar.getSize();
        // The font and the red colour both come from the generator's display field, read on every
        // paint. The font is disposed after drawing; the system colour is not.
        Font font = new Font(this.generator.display, "Courier", 10, SWT.BOLD);
        e.gc.setFont(font);
        e.gc.setForeground(this.generator.display.getSystemColor(SWT.COLOR_RED));
        FontMetrics fm = e.gc.getFontMetrics();
        int width = fm.getAverageCharWidth() * message.length();
        int height = fm.getHeight();
        e.gc.drawString(message, (pt.x - width) / 2, (pt.y - height) / 2, true);
        font.dispose();
    }
}
