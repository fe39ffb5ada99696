/*
 * After the user confirms, downloads update files from the configured application host into an
 * Update folder under the application path and installs them. Up to a fixed cut-off date, a set of
 * library jars is downloaded first and copied into the library folder when missing or of a
 * different size. The executable is then downloaded, with a backup copy kept beside it. Success
 * deletes the backup and offers a restart; failure restores the backup and reports the result.
 */
import app.invoice.AppContext;
import app.invoice.DateUtil;
import app.invoice.DbUtil;

import ui.dialog.MessageBox2;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class UpdateCheckListener extends SelectionAdapter {
	
	private AssistWindow owner;

	UpdateCheckListener (AssistWindow owner) {
		
		this.owner = owner;
		// ** 建構
	}
	
	public final void widgetSelected(SelectionEvent e) {
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
		owner.busy  = true;

		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
		// Declining skips all file work; only busy and the time stamp are reset.
		if (MessageBox2.confirm(MainFrame.shell, "是否要從Google Cloud 更新執行檔嗎 ?")) {

			String hostFilePath    = "/home/app_user/download/assistWeb_Match/";
			String appExeUpdPath   = AppContext.settings.getAppPath()+"Update"+File.separator;
			
			// Created first because both downloads write into this folder.
			if (!(new File(appExeUpdPath).exists())) {
				new File(appExeUpdPath).mkdirs(); 	// ** 如果不存在,先建立目錄				
			}
			boolean downloaded;
			// Compares date strings lexically, which orders correctly only when both use the same
			// zero-padded year/month/day layout.
			boolean libUpdate = DateUtil.getDate().compareTo("2026/08/31") <= 0; 
			if (libUpdate) {
				String exeList[] = {"barcodes-7.1.16.jar","io-7.1.16.jar","kernel-7.1.16.jar","layout-7.1.16.jar","core-3.3.3.jar","javase-3.3.3.jar","slf4j-api-1.7.36.jar","slf4j-nop-1.7.36.jar"};
				downloaded= DbUtil.downloadFilesFromHost(AppContext.settings.getAppHost(), "app_user", "YOUR_PASSWORD", appExeUpdPath, hostFilePath, exeList, true);

				String appExePath = AppContext.settings.getAppPath()+"assistWeb_lib/";	
				for (int iCount=0; iCount<exeList.length; iCount++) {	// ** 更新library
					
					String appSourcePath		=	AppContext.settings.getAppPath()+"Update"+File.separator+exeList[iCount];
					String appTargetPath		=	appExePath+exeList[iCount];
					
					if (new File(appSourcePath).getAbsoluteFile().exists()) { // ** 更新檔存在
						if (!(new File(appTargetPath).getAbsoluteFile().exists())) {// ** 目標檔不存在
							DateUtil.copyFile(new File(appSourcePath), new File(appTargetPath));	// ** 將更新檔案複製至目標
						}
						else {	
							// An existing jar is replaced only when its byte length differs; an
							// equal-length file is left alone even if its contents differ.
							if (new File(appSourcePath).length() != new File(appTargetPath).length()) {
								DateUtil.copyFile(new File(appSourcePath), new File(appTargetPath));	// ** 將更新檔案複製至目標
							}	
						}
					}									
				}				
			}
			
			String exeList [] = {"assistWeb.exe"};
			String appSourcePath  = AppContext.settings.getAppPath()+"Update"+File.separator+"assistWeb.exe";
			String appTargetPath  = AppContext.settings.getAppPath()+"Update"+File.separator+"assistWebx.exe";
			
			// The backup is made only when an earlier downloaded executable is already in the
			// Update folder.
			if (new File(appSourcePath).getAbsoluteFile().exists()) { // ** 更新檔存在
				// ** 先備份,更新失敗時可還原原來的執行檔
				DateUtil.copyFile(new File(appSourcePath), new File(appTargetPath));
			}
			downloaded= DbUtil.downloadFilesFromHost(AppContext.settings.getAppHost(), "app_user", "YOUR_PASSWORD", appExeUpdPath, hostFilePath, exeList, true);
			
			if (downloaded) {
				// Once the download succeeds the backup is no longer needed and is removed before
				// the restart prompt.
				new File(appTargetPath).delete();
			}
			if (downloaded) {
				if (MessageBox2.confirm(MainFrame.shell, "確認更新執行檔結果 : "+(downloaded?"完成":"失敗")+"\n\n"+(downloaded?"是否要重啟程式":""))) {
					// The stored station address is cleared and saved before exiting with code 3,
					// so the next start begins without a station address.
					AppContext.settings.setStationAddress("");
					AppContext.saveSettings();
					System.exit(3);
				}
			}
			else {
				// On failure the backup, if present, is copied back over the executable in the
				// Update folder before the result is shown.
				if (new File(appTargetPath).getAbsoluteFile().exists()) { // ** 備份存在,需要還原
					DateUtil.copyFile(new File(appTargetPath), new File(appSourcePath));
				}
				MessageBox2.showMessage(MainFrame.shell, "確認更新執行檔結果 : "+(downloaded?"完成\n\n請重新啟動程式":"失敗"),(!downloaded));
			}
		}
		owner.busy = false;
		AppContext.settings.setLastUpdate(DateUtil.getDateTime());
	}
}
