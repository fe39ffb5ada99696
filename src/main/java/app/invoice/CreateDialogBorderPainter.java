package app.invoice;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Paints a blue border around a progress dialog shell.
 */
public class CreateDialogBorderPainter implements PaintListener {

	/** The progress dialog shell. */
	private final Shell shell;

	/** The SWT display. */
	private final Display display;

	/**
	 * Constructs a border painter for the progress shell.
	 *
	 * @param shell
	 *            the progress shell
	 * @param display
	 *            the SWT display
	 */
	public CreateDialogBorderPainter(final Shell shell, final Display display) {

		this.shell = shell;
		this.display = display;
	}

	/**
	 * Paint a blue border around the shell.
	 *
	 * @param event
	 *            the paint event
	 */
	public final void paintControl(final PaintEvent event) {

		// The client area gives the size to outline. It is read on every paint, so a resize is
		// followed.
		final Rectangle rect = this.shell.getClientArea();
		event.gc.setLineWidth(5);
		event.gc.setForeground(new Color(this.display, new RGB(0, 0, 255)));
		// The 5-pixel line is centred on the rectangle's edges. Only the inner part of each side
		// lies inside the client area, with the right and bottom edges at width and height.
		event.gc.drawRectangle(0, 0, rect.width, rect.height);
	}
}
