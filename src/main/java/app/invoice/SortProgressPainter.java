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
 * Paints progress bar text for the sort operation.
 */
final class SortProgressPainter implements PaintListener {

	/** Parent listener. */
	private ReportDialogListener listener;

	/** The progress bar. */
	private final ProgressBar progressBar;

	/** The SWT display. */
	private final Display display;

	/**
	 * Constructs a progress painter for the sort dialog.
	 *
	 * @param listener
	 *            parent report dialog listener
	 * @param progressBar
	 *            the progress bar
	 * @param display
	 *            the SWT display
	 */
	SortProgressPainter(final ReportDialogListener listener, final ProgressBar progressBar,
			final Display display) {

		this.listener = listener;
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

		// The wording depends on panel.dir at paint time. SWT.UP selects the first wording and any
		// other value the second. The percentage is a double: selection 50 of range 0 to 100
		// prints "50.0%".
		final String message = (this.listener.panel.dir == SWT.UP ? "順向" : "逆向")
				+ "排序執行中 "
				+ ((double) this.progressBar.getSelection()
						/ (this.progressBar.getMaximum() - this.progressBar.getMinimum()))
						* 100 + "%";
		Point pt = this.progressBar.getSize();
		// The font is created per paint and disposed at the end of the same call.
		Font font = new Font(this.display, "Courier", 10, SWT.BOLD);
		e.gc.setFont(font);
		e.gc.setForeground(this.display.getSystemColor(SWT.COLOR_RED));
		FontMetrics fm = e.gc.getFontMetrics();
		// The text width is estimated as average character width times length. Centring is
		// approximate, and a message wider than the bar gets a negative x.
		int width = fm.getAverageCharWidth() * message.length();
		int height = fm.getHeight();
		e.gc.drawString(message, (pt.x - width) / 2, (pt.y - height) / 2, true);
		font.dispose();
	}
}
