/*
 * Paints a range-dialog control with a vertical gradient, yellow at the top to white at the
 * bottom. The gradient fills the control's whole current size through the dialog's
 * GraphicsPainter.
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

final class GradientBackgroundListener implements PaintListener {	

		private RangeSettingsDialog dialog;
		
		GradientBackgroundListener(RangeSettingsDialog dialog){
			this.dialog=dialog;
		}

		public final void paintControl(PaintEvent event){
			Control control=(Control)event.getSource();
			Point size=control.getSize();
		   
			GC gc=event.gc;
			// All Java2D drawing happens between painter.begin(gc) and painter.end(gc) on the
			// event's GC, and the dialog's single painter is reused on each repaint.
			dialog.painter.begin(gc);
			Graphics2D g2=dialog.painter.graphics();
			GradientPaint paint=new GradientPaint(size.x/2.0F,0.0F,Color.YELLOW,size.x/2.0F,size.y,Color.WHITE);
			g2.setPaint(paint);	   	
			g2.fillRect(0,0,size.x,size.y);
			dialog.painter.end(gc);
			
		}
}
