/**
 * 於 UI 執行緒顯示時鐘文字
 */
final class ClockUpdater implements Runnable {
	private AssistWindow panel;

	ClockUpdater(AssistWindow panel) {
		this.panel = panel;
	}

	public void run() {
		// It may run after the window has closed, so a disposed panel is skipped.
		if (!panel.isDisposed()) {
			panel.clockLabel.setText(panel.clockText);
			panel.clockLabel.getParent().layout();
		}
	}
}
