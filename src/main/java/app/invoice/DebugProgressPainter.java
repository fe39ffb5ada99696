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
 * Paints progress bar text for the debug operation.
 */
final class DebugProgressPainter implements PaintListener {

	/** Name of the current report being debugged. */
	private final String reportName;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The SWT display. */
	private final Display display;

	/**
	 * Constructs a debug progress painter.
	 *
	 * @param reportName
	 *            name of the report being debugged
	 * @param progressBar
	 *            the progress bar
	 * @param display
	 *            the SWT display
	 */
	DebugProgressPainter(final String reportName, final ProgressBar progressBar,
			final Display display) {

		this.reportName = reportName;
		this.progressBar = progressBar;
		this.display = display;
	}

	/**
	 * Method declared on PaintListener. Paints the text onto the progress bar
	 * label.
	 *
	 * @param e
	 *            event data
	 */
	public final void paintControl(final PaintEvent e) {

		// AnalysisService.stepName is read at every paint, so the label shows the step
		// DebugAnalysisTask set last. The percentage is a double: selection 30 of range 0 to 100
		// prints "30.0%". The font is created here and disposed at the end of each paint.
		final String message = "班報偵錯 " + this.reportName + "( " + AnalysisService.stepName + " ) "
				+ ((double) this.progressBar.getSelection()
						/ (this.progressBar.getMaximum() - this.progressBar.getMinimum())) * 100
				+ "%";
		Point pt = this.progressBar.getSize();
		Font font = new Font(this.display, "Courier", 10, SWT.BOLD);
		e.gc.setFont(font);
		e.gc.setForeground(this.display.getSystemColor(SWT.COLOR_RED));
		FontMetrics fm = e.gc.getFontMetrics();
		// The width is an estimate from the average character width. A long report or step name
		// can exceed the bar, giving a negative x and clipped text.
		int width = fm.getAverageCharWidth() * message.length();
		int height = fm.getHeight();
		e.gc.drawString(message, (pt.x - width) / 2, (pt.y - height) / 2, true);
		font.dispose();
	}
}
