/*
 * Builds and runs a date-range prompt with a start date of up to seven digits and a week count,
 * both prefilled from AppContext.settings. The constructor does all the work: it disables the
 * parent shell, builds the widgets, wires the shared key and verify listeners plus the calendar,
 * cancel and confirm listeners, and then runs the event loop until the shell is disposed.
 * Listeners reach the widgets through the package-visible fields. The parent is enabled again once
 * the loop ends or construction fails.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class DateRangeDialog4 extends Thread implements Runnable {

	private Display display;
	/**
	 * These fields are package-visible so the listener classes can read and toggle the widgets.
	 */
	Shell shell;
	private Cursor cursor;
	Text startDate, weekCount;
	Button calendarButton, cancel, confirmButton;

	public DateRangeDialog4(Shell parent, String title) {
		String date = AppContext.settings.date;
		// An empty saved date, as left by the cancel listener, falls back to DateUtil.today(); any
		// other saved value is shown as is.
		String start = date.length() == 0 ? DateUtil.today() : date;
		int weeks = AppContext.settings.weekCount;
		// The parent stays disabled for the whole constructor, because the event loop below blocks
		// until this shell is disposed.
		parent.setEnabled(false);
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
			cursor = display.getSystemCursor(SWT.CURSOR_HAND);

			Monitor[] monitors = display.getMonitors();
			shell.setSize(400, 230);
			// Centers the 400x230 shell on the first monitor. On a 1920-pixel-wide monitor at x=0
			// the left edge is (1920-400)/2 = 760, and Math.max keeps the offset at zero when the
			// monitor is smaller than the shell.
			int x = monitors[0].getBounds().x + Math.max(0, (monitors[0].getBounds().width - 400) / 2);
			int y = monitors[0].getBounds().y + Math.max(0, (monitors[0].getBounds().height - 230) / 2);
			shell.setBounds(x, y, 400, 230);
			shell.setBackground(new Color(display, new RGB(255, 128, 0)));
			shell.setText(title.length() > 0 ? title : "民國年+月");

			Font f = new Font(display, "Arial", 14, SWT.BOLD);

			Label l1 = new Label(shell, SWT.CENTER);
			l1.setText("起始日期");
			l1.setBounds(10, 20, 140, 30);
			l1.setFont(f);
			l1.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			l1.setBackground(shell.getBackground());

			startDate = new Text(shell, SWT.SINGLE | SWT.BORDER);
			startDate.setBounds(170, 20, 140, 30);
			// Seven characters is the length that the key and calendar listeners treat as a
			// complete start date.
			startDate.setTextLimit(7);
			startDate.setFont(f);
			startDate.setText(start);

			calendarButton = new Button(shell, 2057);
			calendarButton.setBounds(330, 20, 30, 30);
			calendarButton.setFont(AppContext.fonts.getFont(24));
			calendarButton.setImage(AppContext.images.getImage("Calendar"));
			calendarButton.setCursor(cursor);
			calendarButton.addSelectionListener(new DateRangeCalendarListener(this));

			Label l2 = new Label(shell, SWT.CENTER);
			l2.setText("往前查週數");
			l2.setBounds(10, 80, 140, 30);
			l2.setFont(f);
			l2.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			l2.setBackground(shell.getBackground());

			weekCount = new Text(shell, SWT.SINGLE | SWT.BORDER);
			weekCount.setBounds(170, 80, 140, 30);
			weekCount.setTextLimit(7);
			weekCount.setFont(f);
			weekCount.setText("" + weeks);

			DateRangeKeyListener2 keyListener = new DateRangeKeyListener2(this);
			DateRangeVerifyListener verifyListener = new DateRangeVerifyListener(this);
			startDate.addVerifyListener(verifyListener);
			weekCount.addVerifyListener(verifyListener);
			startDate.addKeyListener(keyListener);
			weekCount.addKeyListener(keyListener);

			cancel = new Button(shell, 2057);
			cancel.setBounds(30, 150, 100, 30);
			cancel.setFont(AppContext.fonts.getFont(14));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(cursor);
			cancel.addSelectionListener(new DateRangeCancelListener2(this));

			confirmButton = new Button(shell, 2057);
			confirmButton.setBounds(260, 150, 100, 30);
			confirmButton.setFont(AppContext.fonts.getFont(14));
			confirmButton.setText("確認");
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setCursor(cursor);
			confirmButton.addSelectionListener(new ConfirmListener2(this));

			shell.setActive();
			shell.open();
			// Blocks here, dispatching events, until a listener closes the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
			// The labels and fields that used the font are gone with the shell.
			f.dispose();
		} catch (Exception e) {
			// On any failure while building or running, the shell is closed with its own errors
			// ignored, and control falls through to enable the parent again.
			try {
				shell.close();
			} catch (Exception e2) {
			}
		}
		parent.setEnabled(true);
	}
}
