/*
 * Builds and runs a condition entry window over a parent shell from rows that carry their own
 * label, limits, default and result slot. The constructor disables the parent, lays out a label,
 * text box and picker button for each row, and runs the SWT event loop until the shell is
 * disposed, then re-enables the parent. Confirm checks the required rows and writes the entered
 * values back into the rows themselves, while cancel only clears the confirmed flag.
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

public final class SimpleConditionDialog extends ConditionForm {
	Button cancelButton;

	private Display display;

	/**
	 * Constructor
	 */

	public SimpleConditionDialog(Shell parent, String key, Vector items) {
		// An empty row list returns before the parent is disabled.
		if (items.size() == 0)
			return;
		parent.setEnabled(false);
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.TITLE | SWT.BORDER);
			shell.setSize(500, 300);
			// Centres a provisional 500 by 300 window on the parent; a parent narrower than the
			// window gets offset 0, so the left edges line up.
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
			shell.setText("條件輸入視窗");

			FillLayout fillLayout = new FillLayout();
			fillLayout.type = SWT.HORIZONTAL;
			fillLayout.marginHeight = 0;
			fillLayout.marginWidth = 0;
			fillLayout.spacing = 0;
			Composite composite = new Composite(shell, SWT.NONE);
			composite.setBackground(new Color(display, new RGB(0, 255, 128)));
			composite.setLayout(fillLayout);
			composite.setLayoutData(new GridData(GridData.FILL,
					GridData.FILL, true, true, 1, 1));
			GridLayout grid = new GridLayout();
			grid.makeColumnsEqualWidth = true;
			grid.verticalSpacing = 15;
			grid.horizontalSpacing = 20;
			// Three columns hold the label, text box and picker button of each row, and the action
			// buttons follow in a final row.
			grid.numColumns = 3;
			composite.setLayout(grid);
			texts = new Text[items.size()];
			// Each row: [0] picker type, [2] label, [4] max length, [6] input filter,
			// [7] required flag, [8] default text, [9] entered value
			for (int i = 0; i < items.size(); i++) {
				String[] s = (String[]) items.get(i);
				String btype = s[0];
				String label = s[2];
				// The length cell is parsed as a decimal integer for the text limit; a non-numeric
				// cell throws, and the catch below reports it and closes the shell.
				int len = Integer.valueOf(s[4]);
				String filter = s[6];
				String text = s[8];
				Label theLabel = new Label(composite, SWT.RIGHT);
				theLabel.setText(label);
				theLabel.setFont(AppContext.fonts.getFont(12));
				theLabel.setForeground(new Color(display, new RGB(0, 0, 255)));
				theLabel.setBackground(composite.getBackground());
				theLabel.setLayoutData(new GridData(GridData.FILL,
						SWT.CENTER, true, true, 1, 1));
				// Type defaults apply only when the row's default text is empty; unlike the full
				// dialog, "shift" defaults to "1" and saved records are never read.
				if (text.length() == 0) {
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
						text = "1";
				}
				texts[i] = new Text(composite, SWT.BORDER | SWT.SINGLE);
				texts[i].setTextLimit(len);
				texts[i].setFont(AppContext.fonts.getFont(12));
				texts[i].setText(text);
				texts[i].setLayoutData(new GridData(GridData.FILL,
						SWT.CENTER, true, true, 1, 1));
				Button button = new Button(composite, 2057);
				button.setFont(AppContext.fonts.getFont(10));
				button.setImage(AppContext.images.getImage("Calendar"));
				button.setCursor(display.getSystemCursor(SWT.CURSOR_HELP));
				button.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER,
						true, true, 1, 1));
				// The listener keeps the row index so the picked value lands in this row's box; an
				// empty type hides the button, but its grid cell stays.
				button.addSelectionListener(new SimplePickButtonListener(this, btype, button, i,
						key));
				if (btype.length() == 0)
					button.setVisible(false);
				// The shared key listener reads the row vector only for its size, so Enter on the
				// last row moves to confirm.
				FieldKeyListener simpleFieldKeyListener = new FieldKeyListener(
						this, i, items);
				InputFilterListener simpleInputFilterListener = new InputFilterListener(
						this, filter);
				texts[i].addVerifyListener(simpleInputFilterListener);
				texts[i].addKeyListener(simpleFieldKeyListener);
			}
			Button button = new Button(composite, 2057);
			button.setLayoutData(new GridData(GridData.FILL, SWT.BOTTOM, true,
					true, 1, 1));
			button.setFont(AppContext.fonts.getFont(16));
			button.setText("整理視窗");
			button.setImage(AppContext.images.getImage("Hand_right"));
			button.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			button.addSelectionListener(new SimpleArrangeListener(this, composite));

			// Cancel and confirm fill their cells across and are centred vertically, unlike the
			// arrange button, which sits at the bottom.
			cancelButton = new Button(composite, SWT.PUSH);
			cancelButton.setFont(AppContext.fonts.getFont(16));
			cancelButton.setText("取消");
			cancelButton.setCursor(null);
			cancelButton.setImage(AppContext.images.getImage("Hand_right"));
			cancelButton.setLayoutData(new GridData(GridData.FILL,
					SWT.CENTER, true, false, 1, 1));
			cancelButton.addSelectionListener(new SimpleCancelListener(this));

			confirmButton = new Button(composite, SWT.PUSH);
			confirmButton.setFont(AppContext.fonts.getFont(16));
			confirmButton.setText("確認");
			confirmButton.setCursor(null);
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setLayoutData(new GridData(GridData.FILL,
					SWT.CENTER, true, false, 1, 1));
			// Confirm gets the same row vector so it can check the required flags and write each
			// entry into its row.
			confirmButton.addSelectionListener(new SimpleConfirmListener(this, items));

			shell.setActive();
			shell.open();
			// After packing, the shell is re-centred with its real size; unlike the full dialog,
			// the top edge is not capped here.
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
			shell.setBounds(x, y, w, h);
			// Blocks here dispatching events until a listener closes the shell.
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
			// Errors are printed and the shell is closed if possible; the parent is re-enabled
			// either way.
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
