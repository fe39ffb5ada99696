/*
 * Builds the main panel: a row of four push buttons and a clock label, then one row of read-only
 * fields showing the current station's id, alias, name and address from AppContext.settings. Each
 * button passes this panel to its own selection listener. A daemon Timer runs ClockTask once a
 * second for the panel's life. The dispose listener cancels the timer, so no tick outlives the
 * widgets.
 */
import app.invoice.AppContext;

import java.util.Timer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 主畫面: 功能按鈕 (站別選擇、系統選項、報表、更新執行檔)、時鐘、目前站別資料
 */
final class AssistWindow extends Composite {
	volatile boolean busy;
	volatile String clockText = "";
	Label clockLabel;
	/**
	 * Exactly four slots, matching the four labels built below; only button 1's label depends on
	 * isMainMode.
	 */
	Button[] buttons = new Button[4];
	Composite resultPanel;
	Text[][] fields;
	/**
	 * Daemon timer, so it never keeps the JVM running after the UI ends.
	 */
	private Timer timer = new Timer(true);

	AssistWindow(Shell parent, int style) {
		super(parent, style);
		setBackground(new Color(getDisplay(), new RGB(255, 255, 200)));
		setLayout(new GridLayout(1, false));

		Composite bar = new Composite(this, SWT.NONE);
		// Five columns: the four buttons plus the clock label, which alone grabs the spare width.
		bar.setLayout(new GridLayout(5, false));
		bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		String[] labels = { "站別選擇", AppContext.settings.isMainMode() ? "台塑系統選項" : "3S管理選項", "3S報表選項", "更新執行檔" };
		for (int i = 0; i < labels.length; i++) {
			buttons[i] = new Button(bar, SWT.PUSH);
			buttons[i].setText(labels[i]);
			buttons[i].setFont(AppContext.fonts.getFont(14));
		}
		buttons[0].addSelectionListener(new StationSelectListener(this));
		buttons[1].addSelectionListener(new QueryMenuListener(this));
		buttons[2].addSelectionListener(new ReportSelectionListener(this));
		buttons[3].addSelectionListener(new UpdateCheckListener(this));
		clockLabel = new Label(bar, SWT.NONE);
		clockLabel.setFont(AppContext.fonts.getFont(14));
		clockLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		resultPanel = new Composite(this, SWT.NONE);
		resultPanel.setLayout(new GridLayout(4, true));
		resultPanel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		String[] station = { AppContext.settings.get("stationId", ""), AppContext.settings.get("stationAlias", ""), AppContext.settings.get("stationName", ""), AppContext.settings.getStationAddress() };
		// One row of four cells, so fields[0][i] lines up with station[i] and with the four equal
		// columns of resultPanel.
		fields = new Text[1][station.length];
		for (int i = 0; i < station.length; i++) {
			fields[0][i] = new Text(resultPanel, SWT.BORDER | SWT.READ_ONLY);
			fields[0][i].setText(station[i]);
			fields[0][i].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		// First tick at once, then every 1000 ms until the dispose listener below cancels the
		// timer.
		timer.schedule(new ClockTask(this), 0, 1000);
		addDisposeListener(e -> timer.cancel());
	}
}
