/*
 * Paints a control's background as a vertical gradient, white at the top to cyan at the bottom,
 * using Java2D drawing obtained through the painter in the shared paint context.
 */
package app.invoice;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

final class GradientPaintListener implements PaintListener {
	private PaintContext context;
	
	//建構子
	GradientPaintListener(PaintContext context) {
		this.context = context;
	}
	
	public final void paintControl(PaintEvent e) {				
		Control c = (Control) e.getSource();				
		Point size = c.getSize();
		
		GC gc = e.gc;
		
		// The Java2D drawing is bracketed by begin and end on this event's GC.
		context.painter.begin(gc);
		Graphics2D g2d = context.painter.graphics();	        
		g2d.setPaint(new GradientPaint(size.x/2.0f,0,Color.WHITE,size.x/2.0f, size.y,Color.CYAN));
		g2d.fillRect(0, 0, size.x, size.y);	        
		context.painter.end(gc);	        
	}
}
