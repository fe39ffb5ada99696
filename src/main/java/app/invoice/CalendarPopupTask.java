/*
 * Shows a small modal date, time or shift picker and blocks in its constructor until the user
 * closes it. The constructor first stores the incoming value as the result, builds only the
 * widgets the mode needs, positions the calendar from that value, then spins its own event loop
 * until the shell is disposed. CalendarPickListener handles the buttons and the calendar, calling
 * pick() to format the result before closing the shell.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * 日曆快選: 在呼叫者指定的位置開啟的月曆, 所選的值經 AppContext.settings.calendarPick 交回.
 * Modes: "date"/"Date" yyyy/MM/dd, "date_tw" yyyMMdd, "month" yyyyMM, "month_tw" yyyMM, "year_tw" yyy,
 * "shift" yyyMMdd_N, "time"/"Time" HH:mm:ss, "date_time" yyyy/MM/dd HH:mm:ss. 確認 (or a double-click on
 * a day) hands back the pick, 清除 hands back the clear value ("0" for the year, month and shift modes
 * of the position-only constructor, else "null"), 取消 leaves the given value. Like the other dialogs
 * all the work runs in the constructor; run() does nothing.
 */
public final class CalendarPopupTask implements Runnable {
	Shell shell;
	DateTime calendar;
	DateTime clock;
	Spinner shiftNo;
	Button clearButton;
	Button cancelButton;
	Button okButton;
	final String mode;
	final String clearValue;

	/** x, y relative to the active shell */
	public CalendarPopupTask(int x, int y, String mode, String value) {
		// Without an active shell, parent is null and x, y become display coordinates.
		this(Display.getDefault().getActiveShell(), x, y, mode, value,
				mode.startsWith("month") || mode.equals("year_tw") || mode.equals("shift") ? "0" : "null");
	}

	/** x, y relative to parent */
	public CalendarPopupTask(Shell parent, int x, int y, String mode, String value) {
		this(parent, x, y, mode, value, "null");
	}

	private CalendarPopupTask(Shell parent, int x, int y, String mode, String value, String clearValue) {
		this.mode = mode;
		this.clearValue = clearValue;
		// Written first, so every exit path, including an exception while building, leaves the
		// caller's value in place unless a listener overwrites it.
		AppContext.settings.calendarPick = value;
		Display display = Display.getDefault();
		if (parent != null) {
			// Disabling the parent makes the popup modal. The parent is re-enabled at the end even
			// after an exception, unless it has been disposed.
			parent.setEnabled(false);
		}
		try {
			int style = SWT.ON_TOP | SWT.BORDER | SWT.TITLE;
			shell = parent == null ? new Shell(display, style) : new Shell(parent, style);
			shell.setText("快選");
			// Three equal columns: the three buttons share the last row, while the calendar and
			// clock span all three.
			shell.setLayout(new GridLayout(3, true));
			CalendarPickListener listener = new CalendarPickListener(this);
			if (!mode.equalsIgnoreCase("time")) {
				calendar = new DateTime(shell, SWT.CALENDAR | SWT.BORDER);
				calendar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
				calendar.addSelectionListener(listener);
			}
			if (mode.equalsIgnoreCase("time") || mode.equals("date_time")) {
				clock = new DateTime(shell, SWT.TIME | SWT.BORDER);
				clock.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			}
			if (mode.equals("shift")) {
				Label label = new Label(shell, SWT.RIGHT);
				label.setText("班次");
				label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				shiftNo = new Spinner(shell, SWT.BORDER);
				// Selection 1, range 1 to 9, no decimal digits, step 1.
				shiftNo.setValues(1, 1, 9, 0, 1, 1);
				shiftNo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			}
			// 以原值定位月曆 (民國年加 1911); 無法解析時停在今天
			try {
				String digits = value.replaceAll("[^0-9]", "");
				// ROC modes and shift use a 3-digit year, the others a 4-digit one. For example,
				// the shift value 1120115_2 gives digits 11201152: year 112+1911=2023, month 1,
				// day 15, and shift 2 from digit 7 on.
				int n = mode.endsWith("_tw") || mode.equals("shift") ? 3 : 4;
				int year = Integer.parseInt(digits.substring(0, n)) + (n == 3 ? 1911 : 0);
				// A missing month or day defaults to 1. The month is reduced by 1 because the
				// calendar's months are zero-based.
				int month = digits.length() >= n + 2 ? Integer.parseInt(digits.substring(n, n + 2)) : 1;
				int day = digits.length() >= n + 4 ? Integer.parseInt(digits.substring(n + 2, n + 4)) : 1;
				calendar.setDate(year, month - 1, day);
				// In modes without a calendar or spinner, the null widget throws into the empty
				// catch, after any positioning already done.
				shiftNo.setSelection(Integer.parseInt(digits.substring(7)));
			} catch (Exception e) {
			}
			clearButton = new Button(shell, SWT.PUSH | SWT.BORDER);
			clearButton.setText("清除");
			cancelButton = new Button(shell, SWT.PUSH | SWT.BORDER);
			cancelButton.setText("取消");
			okButton = new Button(shell, SWT.PUSH | SWT.BORDER);
			okButton.setText("確認");
			for (Button button : new Button[] { clearButton, cancelButton, okButton }) {
				button.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false, 1, 1));
				button.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
				button.addSelectionListener(listener);
			}
			shell.pack();
			// With a parent, x, y are converted from parent-relative to display coordinates.
			Point at = parent == null ? new Point(x, y) : parent.toDisplay(x, y);
			shell.setLocation(at);
			shell.open();
			okButton.setFocus();
			// A local event loop: the constructor returns only after a listener closes the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("calendar_popup :" + e);
		}
		if (parent != null && !parent.isDisposed()) {
			parent.setEnabled(true);
		}
	}

	/**
	 * 依模式組出所選的值
	 */
	String pick() {
		// Time is empty unless the mode created the clock; time-only modes return just this.
		String time = clock == null ? "" : String.format("%02d:%02d:%02d", clock.getHours(), clock.getMinutes(), clock.getSeconds());
		if (calendar == null) {
			return time;
		}
		String date = String.format("%04d/%02d/%02d", calendar.getYear(), calendar.getMonth() + 1, calendar.getDay());
		// ROC form takes the year minus 1911 as three digits. For example, 2024/03/05 becomes
		// 1130305, so month_tw gives 11303 and year_tw gives 113.
		String tw = String.format("%03d%02d%02d", calendar.getYear() - 1911, calendar.getMonth() + 1, calendar.getDay());
		if (mode.equals("date_tw")) return tw;
		// yyyyMM, for example 202403.
		if (mode.equals("month")) return date.replace("/", "").substring(0, 6);
		if (mode.equals("month_tw")) return tw.substring(0, 5);
		if (mode.equals("year_tw")) return tw.substring(0, 3);
		if (mode.equals("shift")) return tw + "_" + shiftNo.getSelection();
		if (mode.equals("date_time")) return date + " " + time;
		// date, Date and any other unmatched mode fall back to yyyy/MM/dd.
		return date;
	}

	public void run() {
	}
}
