/*
 * Draws a blue frame five pixels wide around the client area of the shell given at construction,
 * each time the listener receives a paint event for it.
 */
package app.invoice;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

final class BorderPainter implements PaintListener {
    private final Shell shell;
    private final Display display;
    BorderPainter(MainController controller, Shell shell, Display display) {
        this.shell = shell;
        this.display = display;
    }
    public final void paintControl(PaintEvent event) {
        Color borderColor;
        Rectangle clientArea;
        clientArea = shell.getClientArea();
        event.gc.setLineWidth(5);
        borderColor = new Color(display, new RGB(0, 0, 255));
        event.gc.setForeground(borderColor);
        // Drawing from the origin with the current client width and height makes the frame follow
        // the shell's size after every resize and repaint.
        event.gc.drawRectangle(0, 0, clientArea.width, clientArea.height);
    }
}
