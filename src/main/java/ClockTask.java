/*
 * Timer task that writes the current date, time and weekday into the panel's clockText, then hands
 * the panel to ClockUpdater on the SWT UI thread through syncExec.
 */
import app.invoice.DateUtil;

import java.util.TimerTask;

/**
 * 時鐘工作
 */
final class ClockTask extends TimerTask {
	private AssistWindow panel;
	
	ClockTask(AssistWindow panel) {
		super();
		this.panel = panel;
	}

	/**
	 * 更新時鐘文字並交由 UI 執行緒顯示
	 */
	@Override
	public final void run() {
		panel.clockText = DateUtil.getDateTime() + " 星期" + DateUtil.getWeekday(DateUtil.getDate());
		MainFrame.display.syncExec(new ClockUpdater(panel));
	}
}
