/*
 * As a Runnable, run can open AppContext's secondary connection away from the calling thread. The
 * single static context's init stamps the last-update and last-active settings with
 * DateUtil.getDateTime.
 */
package service;

import app.invoice.AppContext;
import app.invoice.DateUtil;

/**
 * 背景服務: 啟動時記錄使用時間, 並於背景開啟次要資料庫連線
 */
public final class BackgroundService implements Runnable {
	public static ServiceContext context = new ServiceContext();

	public void run() {
		AppContext.altConnection();
	}

	public static final class ServiceContext {
		public void init() {
			AppContext.settings.setLastUpdate(DateUtil.getDateTime());
			AppContext.settings.setLastActive(DateUtil.getDateTime());
		}
	}
}
