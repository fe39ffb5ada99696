/*
 * Dialog for entering one ROC year-month as the report start month, run entirely inside its
 * constructor. It disables the parent and builds a three-column grid holding a label, a
 * five-character field, a calendar button, and cancel and OK buttons. It then blocks in its own
 * SWT event loop until the shell is disposed. The field is prefilled from
 * AppContext.reportSettings.rocStartMonth, or from the current ROC month when that is empty. The
 * OK and cancel listeners set or clear rocStartMonth and close the shell, after which the parent
 * is re-enabled, including when setup throws.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class MonthInputDialog extends Thread implements Runnable {

	private Display display;

	/**
	 * These widgets are package-visible so OpenCalendarListener, MonthKeyListener2 and the button
	 * listeners can reach them.
	 */
	Shell shell;
	Text monthField;
	Button calendarButton;
	Button cancel;
	Button okButton;

	public MonthInputDialog(final Shell parent, final String title) {
		// 民國年月
		String monthText = AppContext.reportSettings.rocStartMonth;
		// Empty means no month is stored, for example after a cancel, so the field starts on the
		// current ROC month instead of blank.
		if (monthText.length() == 0) {
			monthText = DateUtil.currentRocMonth();
		}
		parent.setEnabled(false); // button不能用
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
			// The first placement is a 100x100 box centred over the parent, clamped to the
			// parent's origin when the parent is smaller. The pack() after opening replaces this
			// size.
			shell.setSize(100, 100);
			// center over the parent
			int x = parent.getBounds().x
					+ Math.max(0, (parent.getBounds().width - 100) / 2);
			int y = parent.getBounds().y
					+ Math.max(0, (parent.getBounds().height - 100) / 2);
			shell.setBounds(x, y, 100, 100);
			// The single-column shell layout lets the composite fill the shell.
			shell.setLayout(new GridLayout(1, false));
			shell.setBackground(new Color(display, new RGB(255, 128, 64)));
			shell.setText(title.length() > 0 ? title : "民國年+月");

			FillLayout fillLayout = new FillLayout();
			fillLayout.type = SWT.HORIZONTAL;
			fillLayout.marginHeight = 0;
			fillLayout.marginWidth = 0;
			fillLayout.spacing = 0;

			Composite display_composite = new Composite(shell, SWT.NONE);
			display_composite.setBackground(new Color(display, new RGB(255,255,208)));
			display_composite.setLayout(fillLayout);
			display_composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			
			// The grid has three equal columns. Row one holds the label, field and calendar
			// button; row two holds cancel and an OK button spanning two cells.
			GridLayout gridLayout = new GridLayout();
			gridLayout.makeColumnsEqualWidth = true;
			gridLayout.verticalSpacing = 15;
			gridLayout.horizontalSpacing = 20;
			gridLayout.numColumns = 3;
			display_composite.setLayout(gridLayout);
			
			Label label2 = new Label(display_composite, SWT.CENTER);
			label2.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			label2.setBackground(display_composite.getBackground());
			label2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			label2.setFont(AppContext.fonts.getFont(14));
			label2.setText("民國年月份");
			
			monthField = new Text(display_composite, SWT.BORDER | SWT.SINGLE);
			monthField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
			monthField.setForeground(display.getSystemColor(SWT.COLOR_BLACK)); // 黑色
			monthField.setBackground(display.getSystemColor(SWT.COLOR_WHITE)); // 白色
			// Five characters is the length that the OK and Enter listeners treat as a complete
			// ROC month.
			monthField.setTextLimit(5); // 限輸入的字數
			monthField.setFont(AppContext.fonts.getFont(14));
			monthField.setText(monthText); // 年月
			
			calendarButton = new Button(display_composite, 2057);
			calendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			calendarButton.setFont(AppContext.fonts.getFont(12));
			calendarButton.setImage(AppContext.images.getImage("Calendar"));
			calendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			calendarButton.setToolTipText("快選");
			calendarButton.addSelectionListener(new OpenCalendarListener(this));
			
			MonthKeyListener2 keyListener= new MonthKeyListener2(this);	
			DigitVerifyListener2 verifyListener = new DigitVerifyListener2(this);
			monthField.addVerifyListener(verifyListener);
			monthField.addKeyListener(keyListener); // 輸入欄有Enter換到ok button
			cancel = new Button(display_composite, 2057);
			cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancel.setFont(AppContext.fonts.getFont(16));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancel.addSelectionListener(new ClearStartMonthListener2(this));
			okButton = new Button(display_composite, 2057);
			okButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
			okButton.setFont(AppContext.fonts.getFont(16));
			okButton.setText("確認");
			okButton.setImage(AppContext.images.getImage("Hand_right"));
			okButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			okButton.addSelectionListener(new ConfirmStartMonthListener2(this));

			shell.setActive();
			shell.open();
			//緊密fit菜單
			shell.pack ();
			// These bounds come from the pack() just above, so the shell is re-centred at its
			// packed size. For example, a 300x150 shell over an 800x600 parent at (0,0) lands at
			// (250,225).
			int wd=shell.getBounds().width;
			int hght=shell.getBounds().height;
			int xp = parent.getBounds().x
					+ Math.max(0, (parent.getBounds().width - wd) / 2);
			int yp = parent.getBounds().y
					+ Math.max(0, (parent.getBounds().height - hght) / 2);
			shell.setBounds(xp, yp, wd, hght);
			// This is a local dispatch loop: the constructor returns only once a listener closes
			// the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			// Exceptions during setup are only printed, and execution still reaches the re-enable
			// below.
			System.err.println("inquiry_month_tw1 :" + e);
		}
		parent.setEnabled(true); // button能用
	}
	
}
