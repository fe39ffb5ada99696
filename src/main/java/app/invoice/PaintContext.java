/*
 * Holds one GraphicsPainter, created along with each PaintContext instance.
 */
package app.invoice;

/**
 * 漸層背景 (GradientPaintListener) 所用的 AWT 繪圖轉接.
 */
final class PaintContext {
	graphics.GraphicsPainter painter = new graphics.GraphicsPainter();
}
