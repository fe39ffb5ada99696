/*
 * Image cache that loads /images/<name>.png from the classpath once per name and then reuses it;
 * load() fills every name in NAMES up front.
 */
package app.invoice;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * 圖示工廠: 由 classpath 的 /images/<名稱>.png 載入 (並快取) 圖示
 */
public final class ImageFactory {
	/**
	 * These are case-sensitive resource file names, without the .png suffix.
	 */
	static final String[] NAMES = { "Eagle", "Hand_right", "Calendar", "arrow_up", "arrow_down", "Quit", "Stop", "Select", "Search", "Return", "Page_up", "Page_down" };

	private final Map<String, Image> images = new HashMap<String, Image>();

	/**
	 * 預先載入所有圖示
	 */
	public void load() {
		for (String name : NAMES) {
			getImage(name);
		}
	}

	public Image getImage(String name) {
		Image image = images.get(name);
		// An image that has been disposed is loaded again.
		if (image == null || image.isDisposed()) {
			// A missing resource gives a null stream, which the Image constructor rejects; the
			// error is printed, null is returned and nothing is cached, so a later call tries
			// again.
			try (InputStream in = ImageFactory.class.getResourceAsStream("/images/" + name + ".png")) {
				image = new Image(Display.getDefault(), in);
				images.put(name, image);
			} catch (Exception e) {
				System.err.println("圖示載入失敗 " + name + ": " + e.getMessage());
				return null;
			}
		}
		return image;
	}
}
