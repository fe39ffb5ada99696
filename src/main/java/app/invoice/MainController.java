/*
 * Shows a borderless progress shell over a disabled parent and starts either the debug or the
 * create worker thread, handing it the display, bar, shell and shift. The constructor then blocks
 * in a nested event loop until that shell is disposed. repaint lets code running on the UI thread
 * make progress visible partway through a task.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * 班報建立 (CreateWorkerThread) 與班報偵錯 (DebugWorkerThread) 的進度視窗: 建構時開啟進度列,
 * 以背景執行緒執行, 直到工作關閉視窗. 偵錯結果在 AnalysisService.completed.
 */
public final class MainController implements Runnable {

	public MainController(Shell parent, String shift, boolean debug) {
		Display display = Display.getDefault();
		parent.setEnabled(false);
		Shell shell = new Shell(parent, SWT.ON_TOP | SWT.NO_TRIM);
		shell.setLayout(new GridLayout(1, false));
		ProgressBar progressBar = new ProgressBar(shell, SWT.SMOOTH);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		shell.setSize(500, 60);
		shell.open();
		if (debug) {
			// Reset before the worker starts, so a true value left by an earlier run is not read
			// as this run's result.
			AnalysisService.completed = false;
			shell.addPaintListener(new BorderPainter(this, shell, display));
			progressBar.addPaintListener(new DebugProgressPainter(shift, progressBar, display));
			new DebugWorkerThread(display, progressBar, shell, shift).start();
		} else {
			shell.addPaintListener(new CreateDialogBorderPainter(shell, display));
			new CreateWorkerThread(display, progressBar, shell, shift).start();
		}
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		parent.setEnabled(true);
	}

	public void run() {
	}

	/** 工作在畫面執行緒上進行時, 讓畫面重繪 (進度列顯示新的值, 重繪排在一個畫格之後) 後再繼續 */
	static void repaint(Display display) {
		// Dispatches events for at least 50 ms so that pending paints run, then drains whatever is
		// still queued. Like timerExec and readAndDispatch, it must be called on the display's
		// thread.
		boolean[] waited = {false};
		display.timerExec(50, () -> waited[0] = true);
		while (!waited[0]) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		while (display.readAndDispatch()) {
		}
	}
}
