/*
 * Opens a path with its desktop-associated program, through a static Printer that callers can
 * reassign.
 */
package app.invoice;

import org.eclipse.swt.program.Program;

/**
 * 以桌面為檔案類型設定的程式開啟檔案 (如報表 PDF)
 */
public final class Launcher {
	public static Printer printer = new Printer();

	public static final class Printer {
		public void open(String path) {
			Program.launch(path);
		}
	}
}
