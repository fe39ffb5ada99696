/*
 * When the main shell closes, writes the current settings to the settings file and lets the close
 * go ahead.
 */
import app.invoice.AppContext;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

/**
 * 主視窗關閉: 保存設定後結束程式
 */
final class MainShellListener extends ShellAdapter {
	private MainFrame frame;

	MainShellListener(MainFrame frame) {
		this.frame = frame;
	}

	public void shellClosed(ShellEvent e) {
		AppContext.saveSettings();
		e.doit = true;
	}
}
