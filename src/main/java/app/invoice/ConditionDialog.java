/*
 * Builds and runs a condition entry window over a parent shell, with one row per field holding a
 * label, a length-limited text box and an optional picker button. The constructor disables the
 * parent, builds the widgets, then runs the SWT event loop itself, so it returns only after the
 * shell is disposed, and then re-enables the parent. Field values start from previously confirmed
 * records or from type-based date defaults. The wired listeners handle picking, key navigation,
 * input filtering, re-layout, cancel and confirm, and the last two report through
 * AppContext.settings.
 */
package app.invoice;

import java.util.Vector;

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

 public final class ConditionDialog extends ConditionForm {
	private Button cancelButton;

	private Display display;

	/**
	 * Constructor
	 */

	public ConditionDialog(Shell parent, String key, Vector fields) {
		// The nested construction runs the four-argument constructor, which shows the dialog and
		// blocks until it closes before start is reached; its empty title selects the default
		// caption.
		new Thread(new ConditionDialog(parent, key, fields, "")).start();
	}

	/**
	 * Constructor
	 */
	public ConditionDialog(Shell parent, String key, Vector fields, String title) {
		// With no fields nothing is built and the parent is never disabled, so there is nothing to
		// restore.
		if (fields.size() == 0)
			return;
		parent.setEnabled(false);
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.TITLE | SWT.BORDER);
			shell.setSize(500, 300);
			// Centres a provisional 500 by 300 window on the parent: a parent 1200 wide gives
			// offset (1200 - 500) / 2 = 350, and a parent narrower than 500 gives offset 0, so the
			// left edges line up.
			int x = parent.getBounds().x
					+ Math.max(0,
							(parent.getBounds().width - 500)
									/ 2);
			int y = parent.getBounds().y
					+ Math.max(0,
							(parent.getBounds().height - 300)
									/ 2);
			shell.setBounds(x, y, 500, 300);
			shell.setLayout(new GridLayout(1, false));
			shell.setBackground(new Color(display, new RGB(255, 128, 64)));
			shell.setText(title.length() > 0 ? title : "條件輸入視窗");

			FillLayout fillLayout = new FillLayout();
			fillLayout.type = SWT.HORIZONTAL;
			fillLayout.marginHeight = 0;
			fillLayout.marginWidth = 0;
			fillLayout.spacing = 0;
			Composite composite = new Composite(shell, SWT.NONE);
			composite
					.setBackground(new Color(display, new RGB(128, 255, 128)));
			composite.setLayout(fillLayout);
			composite.setLayoutData(new GridData(GridData.FILL,
					GridData.FILL, true, true, 1, 1));
			GridLayout grid = new GridLayout();
			grid.makeColumnsEqualWidth = true;
			grid.verticalSpacing = 15;
			grid.horizontalSpacing = 20;
			// Three columns give each field a row of label, text box and picker button, and the
			// three action buttons after the loop share one final row.
			grid.numColumns = 3;
			composite.setLayout(grid);
			texts = new Text[fields.size()];
			for (int i = 0; i < fields.size(); i++) {
				// Each field is a String array: [0] label, [1] maximum length as a decimal string,
				// [2] input filter rule, [3] picker type, and an optional [4] fixed initial text.
				String[] s = (String[]) fields.get(i);
				String label = s[0];
				int len = Integer.valueOf(s[1]);
				String filter = s[2];
				String btype = s[3];
				Label theLabel = new Label(composite, SWT.RIGHT);
				theLabel.setText(label);
				theLabel.setFont(AppContext.fonts.getFont(12));
				theLabel.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
				theLabel.setLayoutData(new GridData(SWT.LEFT,
						SWT.CENTER, true, false, 1, 1));
				texts[i] = new Text(composite, SWT.BORDER | SWT.SINGLE);
				texts[i].setTextLimit(len);
				texts[i].setFont(AppContext.fonts.getFont(12));
				String text = "";
				// Previously entered values win over the type defaults
				if (AppContext.settings.records.size() == fields.size()) {
					// Records are used only when their count equals the field count, and then by
					// position, so record i fills field i.
					text = (String) AppContext.settings.records.get(i);
				} else {
					// An unknown or empty type leaves the box empty; "shift" is today's date
					// string plus "_1", and "month" keeps the first six characters of the date
					// with its slashes removed.
					if (btype.equals("date"))
						text = DateUtil.getDate();
					else if (btype.equals("date_tw"))
						text = DateUtil.today();
					else if (btype.equals("year"))
						text = DateUtil.getYear();
					else if (btype.equals("time"))
						text = DateUtil.getTime();
					else if (btype.equals("date_time"))
						text = DateUtil.getDateTime();
					else if (btype.equals("month"))
						text = DateUtil.getDate().replace("/", "").substring(0,
								6);
					else if (btype.equals("month_tw"))
						text = DateUtil.currentRocMonth();
					else if (btype.equals("shift"))
						text = DateUtil.today() + "_1";
					else if (btype.equals("prd_dot"))
						text = "00";
				}
				// A non-empty fifth element replaces what was set here, overriding both saved
				// records and type defaults.
				texts[i].setText(text);
				if (s.length == 5 && s[4].length() > 0)
					texts[i].setText(s[4]);
				texts[i].setLayoutData(new GridData(GridData.FILL,
						SWT.CENTER, true, false, 1, 1));
				// The picker listener gets the row's type and index so it knows which picker to
				// open and which box to fill; with an empty type the button is hidden but still
				// holds its grid cell.
				Button button = new Button(composite, 2057);
				button.setFont(AppContext.fonts.getFont(10));
				button.setImage(AppContext.images.getImage("Calendar"));
				button.setCursor(display.getSystemCursor(SWT.CURSOR_HELP));
				button.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER,
						true, false, 1, 1));
				button.addSelectionListener(new PickButtonListener(this, btype, button, i,
						key));
				if (btype.length() == 0)
					button.setVisible(false);
				FieldKeyListener fieldKeyListener = new FieldKeyListener(this, i, fields);
				InputFilterListener inputFilterListener = new InputFilterListener(
						this, filter);
				texts[i].addVerifyListener(inputFilterListener);
				texts[i].addKeyListener(fieldKeyListener);
			}

			Button button = new Button(composite, 2057);
			button.setLayoutData(new GridData(GridData.FILL, SWT.BOTTOM, true,
					true, 1, 1));
			button.setFont(AppContext.fonts.getFont(16));
			button.setText("整理視窗");
			button.setImage(AppContext.images.getImage("Hand_right"));
			button.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			button.addSelectionListener(new ArrangeListener(this, composite));

			cancelButton = new Button(composite, 2057);
			cancelButton.setLayoutData(new GridData(GridData.FILL, SWT.BOTTOM,
					true, true, 1, 1));
			cancelButton.setFont(AppContext.fonts.getFont(16));
			cancelButton.setText("取消");
			cancelButton.setImage(AppContext.images.getImage("Hand_right"));
			cancelButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancelButton.addSelectionListener(new CancelListener(this));

			confirmButton = new Button(composite, 2057);
			confirmButton.setLayoutData(new GridData(GridData.FILL, SWT.BOTTOM,
					true, true, 1, 1));
			confirmButton.setFont(AppContext.fonts.getFont(16));
			confirmButton.setText("確認");
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			confirmButton.addSelectionListener(new ConfirmListener(this));

			shell.setActive();
			shell.open();
			// Packing after open fits the shell to its content, and the bounds are then re-centred
			// with the real width and height instead of 500 by 300.
			shell.pack();
			int w = shell.getBounds().width;
			int h = shell.getBounds().height;
			x = parent.getBounds().x
					+ Math.max(0,
							(parent.getBounds().width - w)
									/ 2);
			y = parent.getBounds().y
					+ Math.max(0,
							(parent.getBounds().height - h)
									/ 2);
			// The top edge is capped at absolute y 200: a parent at y 100 and 900 high with a
			// 300-high dialog gives 100 + 300 = 400, which becomes 200.
			if (y >= 200)
				y = 200;
			shell.setBounds(x, y, w, h);
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
			// A failure while building or running is only printed, and then the shell is closed if
			// it exists; the parent is re-enabled below in either case.
			System.err.println(DbUtil.getClassName() + "."
					+ Thread.currentThread().getStackTrace()[1].getMethodName()
					+ "  : " + e);
			try {
				shell.close();
			} catch (Exception ee) {
				;
			}
		}

		parent.setEnabled(true);
	}

}
