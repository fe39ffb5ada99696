/*
 * Paints a blue frame around the shell's client area each time the shell repaints, using a new
 * blue color and a five-pixel line.
 */
package app.invoice;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

final class BorderPaintListener implements PaintListener {

	private final Shell shell;

	private final Display display;

	BorderPaintListener(InvoiceDetailTask owner, Shell shell, Display display) {
		this.shell = shell;
		this.display = display;
	}

	public final void paintControl(PaintEvent event) {
		Rectangle region = shell.getClientArea();
		event.gc.setLineWidth(5);
		Color color = new Color(display, new RGB(0, 0, 255));
		event.gc.setForeground(color);
		// The rectangle starts at the origin and spans the current client width and height, so the
		// frame follows the shell's size on every repaint.
		event.gc.drawRectangle(0, 0, region.width, region.height);
	}

}
