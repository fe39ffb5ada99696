/*
 * Font cache keyed by point size; each font is made from the system font's face name in normal
 * style.
 */
package app.invoice;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 字型工廠: 依點數取得 (並快取) 系統字型
 */
public final class FontFactory {
	private final Map<Integer, Font> fonts = new HashMap<Integer, Font>();

	public Font getFont(int size) {
		Font font = fonts.get(size);
		// A font that has been disposed is built again and replaces the stale entry.
		if (font == null || font.isDisposed()) {
			Display display = Display.getDefault();
			// Only the first FontData entry supplies the face name, and its height and style are
			// replaced.
			FontData data = display.getSystemFont().getFontData()[0];
			font = new Font(display, data.getName(), size, SWT.NORMAL);
			fonts.put(size, font);
		}
		return font;
	}
}
