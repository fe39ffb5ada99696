/*
 * Bridges Java2D painting into an SWT paint: begin allocates an RGB image the size of the GC's
 * clip, callers draw on graphics(), and end copies the pixels into an SWT Image drawn at the clip
 * origin. The calls must come in that order, with the same GC passed to begin and end.
 */
package graphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Rectangle;

/**
 * AWT 繪圖轉接: begin 之後以 Graphics2D (元件座標) 畫在記憶體影像上, end 時把影像畫到 SWT 的 GC.
 */
public class GraphicsPainter {
	private BufferedImage image;
	private Graphics2D g2;
	private Rectangle area;

	/** 影像大小為 GC 的重繪範圍 */
	public void begin(GC gc) {
		area = gc.getClipping();
		// A zero-sized clip is raised to 1x1, since BufferedImage rejects a zero width or height.
		image = new BufferedImage(Math.max(1, area.width), Math.max(1, area.height), BufferedImage.TYPE_INT_RGB);
		g2 = image.createGraphics();
		g2.translate(-area.x, -area.y);
	}

	public Graphics2D graphics() {
		return g2;
	}

	/** 影像轉為 SWT Image 畫到 GC 上 */
	public void end(GC gc) {
		g2.dispose();
		int w = image.getWidth();
		int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		// TYPE_INT_RGB keeps each pixel as 0xRRGGBB, which these masks read directly; rows are
		// copied one by one, so row 3 of a 100-wide image starts at offset 300.
		ImageData data = new ImageData(w, image.getHeight(), 32, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int y = 0; y < image.getHeight(); y++)
			data.setPixels(0, y, w, pixels, y * w);
		Image swtImage = new Image(gc.getDevice(), data);
		gc.drawImage(swtImage, area.x, area.y);
		swtImage.dispose();
	}
}
