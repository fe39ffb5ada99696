package app.invoice;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 字型工廠: 依點數取得 (並快取) 系統字型; 各名稱皆取用 getFont
 */
public final class FontFactory {
	private final Map<Integer, Font> fonts = new HashMap<Integer, Font>();

	public Font getFont(int size) {
		Font font = fonts.get(size);
		if (font == null || font.isDisposed()) {
			Display display = Display.getDefault();
			FontData data = display.getSystemFont().getFontData()[0];
			font = new Font(display, data.getName(), size, SWT.NORMAL);
			fonts.put(size, font);
		}
		return font;
	}

	public Font font(int size) { return getFont(size); }
	public Font getFontSized(int size) { return getFont(size); }
	public Font getSizedFont(int size) { return getFont(size); }
	public Font loadFont(int size) { return getFont(size); }
	public Font getFontBySize(int size) { return getFont(size); }
	public Font regular(int size) { return getFont(size); }
}
