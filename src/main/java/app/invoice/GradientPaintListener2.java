/*
 * Fills the whole control with a vertical gradient, white at the top and magenta at the bottom,
 * drawn through Java2D on the owner's shared painter. The painter wraps the SWT GC, so begin must
 * run before graphics() is taken and end must run after the drawing.
 */
package app.invoice;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

final class GradientPaintListener2 implements PaintListener {

	private InvoiceDetailTask owner;

	GradientPaintListener2(InvoiceDetailTask owner) {
		this.owner = owner;
	}

	public final void paintControl(PaintEvent event) {
		Control composite = (Control) event.getSource();
		// The Point holds the control's width in x and height in y, so the gradient runs down the
		// horizontal middle from the top edge to the bottom edge.
		Point region = composite.getSize();
		// // 取 Graphics 物件 // //
		GC gc = event.gc;
		owner.painter.begin(gc);
		Graphics2D g2D = owner.painter.graphics();
		// // 繪圖 // //
		Paint paint = new GradientPaint(region.x / 2f, 0, // 開始圖素位置(x1, y1)
				Color.WHITE, // 開始顏色
				region.x / 2f, region.y, // 結束圖素位置(x2, y2)
				Color.MAGENTA // 結束顏色
		);
		g2D.setPaint(paint);
		g2D.fillRect(0, 0, region.x, region.y);
		// // 將繪製結果更新至指定的 GC 上 // //
		owner.painter.end(gc);
	}

}
