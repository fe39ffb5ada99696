/*
 * Dialog for entering a start and end month in ROC form, run entirely inside its constructor. It
 * disables the parent, builds a shell with two five-character fields, two calendar buttons and
 * cancel/OK buttons, then runs its own SWT event loop until the shell is disposed. The fields are
 * prefilled from AppContext.reportSettings, or from the current ROC month when a setting is empty.
 * Digit filtering, Enter navigation and calendar picks are handled by the listener classes, and
 * the OK and cancel listeners write reportSettings before closing the shell. When the loop ends,
 * the parent is re-enabled.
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

public final class DateRangeDialog3 extends Thread implements Runnable {
	private Display display;

	/**
	 * These widgets are package-visible so the listener classes can read the fields and enable,
	 * disable or focus the buttons.
	 */
	Shell shell;
	private Cursor cursor;
	Text startField;
	Button startCalendarButton;
	Text endField;
	Button endCalendarButton;
	Button cancel;
	Button okButton;

	public DateRangeDialog3(final Shell parent, final String title) {
		// 民國年月
		String storedStart = AppContext.reportSettings.rocStartMonth;
		String storedEnd = AppContext.reportSettings.rocEndMonth;
		// An empty stored value falls back to the current month, so neither field opens blank. For
		// example, after a cancel both settings are "", and the dialog reopens on today's month.
		String startMonth = storedStart.length() != 0 ? storedStart : DateUtil.currentRocMonth();
		final String endMonth = storedEnd.length() != 0 ? storedEnd : DateUtil.currentRocMonth();
		// The parent stays disabled while this constructor blocks in the event loop below.
		parent.setEnabled(false); // button不能用
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
			// This is a system cursor owned by the display. It is shared by all four buttons and
			// is not disposed here.
			cursor = display.getSystemCursor(SWT.CURSOR_HAND);
			// use primary screen to center
			Monitor primary[] = display.getMonitors();

			int width = 400;
			int height = 230;
			shell.setSize(width, height);
			// center of the primary screen
			int x = primary[0].getBounds().x
					+ Math.max(0, (primary[0].getBounds().width - width) / 2);
			int y = primary[0].getBounds().y
					+ Math.max(0, (primary[0].getBounds().height - height) / 2);
			// The dialog is centred on the first monitor in the list, with the offset clamped at
			// zero. On a 1920x1080 monitor at the origin, x = (1920-400)/2 = 760 and y =
			// (1080-230)/2 = 425. A monitor smaller than the dialog pins it to the monitor's
			// top-left corner.
			shell.setBounds(x, y, width, height);
			shell.setBackground(new Color(display, new RGB(255, 128, 0)));
			shell.setText(title.length() > 0 ? title : "民國年+月");

			// The font is created here rather than taken from AppContext.fonts, so this dialog
			// owns it and disposes it once the loop ends.
			Font f = new Font(display, "Arial", 14, SWT.BOLD);
			Label label2 = new Label(shell, SWT.CENTER);
			label2.setText("起始年月");
			label2.setBounds(10, 20, 140, 30);
			label2.setFont(f);
			label2.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			label2.setBackground(shell.getBackground());
			// The five-character limit set below is the same length that ConfirmRangeListener and
			// DateRangeKeyListener treat as a complete month.
			startField = new Text(shell, SWT.BORDER | SWT.SINGLE);
			startField.setBounds(170, 20, 140, 30);
			startField.setTextLimit(5); // 限輸入的字數, not over 5
			startField.setFont(f);
			startField.setText(startMonth); // 起始年月
			startCalendarButton = new Button(shell, 2057);
			startCalendarButton.setBounds(330, 20, 30, 30);
			startCalendarButton.setFont(AppContext.fonts.getFont(24));
			startCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			startCalendarButton.setCursor(cursor);
			// StartCalendarListener2 writes the picked month into startField.
			startCalendarButton.addSelectionListener(new StartCalendarListener2(this));
			Label label3 = new Label(shell, SWT.CENTER);
			label3.setText("結束年月");
			label3.setBounds(10, 80, 140, 30);
			label3.setFont(f);
			label3.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			label3.setBackground(shell.getBackground());
			endField = new Text(shell, SWT.BORDER | SWT.SINGLE);
			endField.setBounds(170, 80, 140, 30);
			endField.setTextLimit(5); // 限輸入的字數
			endField.setFont(f);
			endField.setText(endMonth); // 結束年月
			endCalendarButton = new Button(shell, 2057);
			endCalendarButton.setBounds(330, 80, 30, 30);
			endCalendarButton.setFont(AppContext.fonts.getFont(24));
			endCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			endCalendarButton.setCursor(cursor);
			endCalendarButton.addSelectionListener(new EndCalendarListener2(this));
			// Enter moves focus between fields
			DateRangeKeyListener dateKeyListener = new DateRangeKeyListener(this);
			// adding DigitVerify listener
			DateRangeDigitVerifyListener verifyListener = new DateRangeDigitVerifyListener(this);
			// A single verify listener instance serves both fields, since it keeps no state of its
			// own.
			startField.addVerifyListener(verifyListener);
			endField.addVerifyListener(verifyListener);

			startField.addKeyListener(dateKeyListener);
			endField.addKeyListener(dateKeyListener);

			cancel = new Button(shell, 2057);
			cancel.setBounds(30, 150, 100, 30);
			cancel.setFont(AppContext.fonts.getFont(14));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(cursor);
			cancel.addSelectionListener(new ClearRangeListener(this));
			okButton = new Button(shell, 2057);
			okButton.setBounds(260, 150, 100, 30);
			okButton.setFont(AppContext.fonts.getFont(14));
			okButton.setText("確認");
			okButton.setImage(AppContext.images.getImage("Hand_right"));
			okButton.setCursor(cursor);
			okButton.addSelectionListener(new ConfirmRangeListener(this));

			shell.setActive();
			shell.open();

			// This is a local dispatch loop: the constructor returns only after a listener closes,
			// and so disposes, the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
			// The labels and fields that used the font are gone with the shell.
			f.dispose();
		} catch (Exception e) {
			// If setup fails, the shell is closed when it exists. A second exception, such as when
			// the shell was never created, is swallowed so the parent is still re-enabled.
			try {
				shell.close();
			} catch (Exception e2) {
			}
		}
		parent.setEnabled(true); // button能用
	}
}
