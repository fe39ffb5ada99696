/*
 * Creates the temp and Update folders at startup; mkdirs creates any missing parent folders and
 * leaves existing ones alone.
 */
package core;

import java.io.File;

import app.invoice.AppContext;

/**
 * 啟動準備: 建立程式寫入用的資料夾 (報表暫存、更新)
 */
public final class Bootstrap {
	public static void init() {
		new File(AppContext.settings.tempDir).mkdirs();
		new File(AppContext.settings.getAppPath() + "Update").mkdirs();
	}
}
