/*
 * Checks the licence file named by arg: its trimmed UTF-8 text goes through DateUtil.encrypt, and
 * a fresh DatabaseSettings judges the result. A file that passes replaces the licence file in the
 * app directory, and AppContext.settings is then asked again. The outcome is shown in a message
 * box, and a failure exits with status 1.
 */
package license;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import app.invoice.AppContext;
import app.invoice.DatabaseSettings;
import app.invoice.DateUtil;

/**
 * 授權視窗: 顯示參數所指的授權檔內容; 授權有效時安裝到程式目錄, 否則結束程式
 */
public final class LicenseWindow {
	public static void open(String arg) {
		String plain = null;
		try {
			// A read or conversion failure leaves plain null, and applyLicense receives it as is.
			plain = DateUtil.encrypt("samwu", new String(Files.readAllBytes(new File(arg).toPath()), "UTF-8").trim(), true);
		} catch (Exception e) {
		}
		DatabaseSettings check = new DatabaseSettings();
		boolean valid = check.applyLicense(plain);
		if (valid) {
			try {
				Files.copy(new File(arg).toPath(), new File(AppContext.settings.getAppPath() + DatabaseSettings.LICENSE_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING);
				valid = AppContext.settings.isLicensed();
			} catch (Exception e) {
				valid = false;
			}
		}
		MessageBox m = new MessageBox(new Shell(SWT.CLOSE), SWT.OK | (valid ? SWT.ICON_INFORMATION : SWT.ICON_ERROR));
		m.setText("授權");
		m.setMessage(valid ? "授權已安裝: " + plain : "授權碼key錯誤");
		m.open();
		if (!valid) {
			System.exit(1);
		}
	}
}
