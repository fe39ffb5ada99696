/*
 * Builds a small modal dialog for a six-digit year-month, centers it on the parent shell, and runs
 * a nested event loop in the constructor until the shell is disposed. The value starts from
 * reportSettings.startMonth or the current date. MonthButtonListener fills the field from the
 * calendar popup, MonthVerifyListener and MonthKeyListener filter typing and move focus on Enter,
 * and ClearStartMonthListener and ConfirmStartMonthListener handle the two bottom buttons. The
 * parent shell stays disabled throughout and is re-enabled after the loop ends or an exception is
 * caught.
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

/**
 * Modal dialog for a six-character year-month stored in settings.startMonth. The constructor runs the
 * event loop and returns after the shell is disposed.
 */
public final class MonthDialog extends Thread implements Runnable {

    private Display display;

    /**
     * Package-visible so the listeners can close the shell, read monthField and enable or focus
     * the buttons.
     */
    Shell dialogShell;
    Text monthField;
    Button calendarButton;
    Button cancelButton;
    Button confirmButton;

    public MonthDialog(Shell parentShell, String title) {

        // An empty stored month falls back to the current date with its slashes removed and cut to
        // the first six characters, which matches the field's six-character text limit.
        String inputText = AppContext.reportSettings.startMonth;
        if (inputText.length() == 0)
            inputText = DateUtil.getDate().replace("/", "").substring(0, 6);

        // -- disable the parent above shell
        parentShell.setEnabled(false);
        try {
            display = Display.getDefault();

            dialogShell = new Shell(parentShell, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);

            // -- set dialog initial size
            int dialogWidth = 100;
            int dialogHeight = 100;
            dialogShell.setSize(dialogWidth, dialogHeight);

            // Centers the dialog on the parent using the provisional 100 by 100 size. For a parent
            // 800 wide, x is its left edge plus (800 - 100) / 2 = 350, and Math.max pins a
            // negative offset to 0.
            int corner_x = parentShell.getBounds().x + Math.max(0, (parentShell.getBounds().width - dialogWidth) / 2);
            int corner_y = parentShell.getBounds().y + Math.max(0, (parentShell.getBounds().height - dialogHeight) / 2);
            dialogShell.setBounds(corner_x, corner_y, dialogWidth, dialogHeight);

            dialogShell.setLayout(new GridLayout(1, false));
            Color dialogBackground = new Color(display, new RGB(255, 128, 64));
            dialogShell.setBackground(dialogBackground);

            // The caption is the title passed in, followed by a fixed suffix.
            dialogShell.setText(title + "(西元年+月)");
            // -- end of dialog shell
            // -------------------------------------------------

            FillLayout fillLayout = new FillLayout();
            fillLayout.type = SWT.HORIZONTAL;
            fillLayout.marginHeight = 0;
            fillLayout.marginWidth = 0;
            fillLayout.spacing = 0;
            Composite grp = new Composite(dialogShell, SWT.NONE);
            // -- panel background color
            grp.setBackground(new Color(display, new RGB(255, 255, 208)));
            grp.setLayout(fillLayout);
            grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

            // Three equal columns: the prompt, month field and calendar button fill the first row,
            // then cancel takes one column and confirm spans the other two.
            GridLayout gridLayout = new GridLayout();
            // -- make all columns equal width
            gridLayout.makeColumnsEqualWidth = true;
            gridLayout.verticalSpacing = 15;
            gridLayout.horizontalSpacing = 20;
            // -- Indicates the number of columns in the layout

            gridLayout.numColumns = 3;
            grp.setLayout(gridLayout);
            // -------------------------------------------------

            Label prompt;
            prompt = new Label(grp, SWT.CENTER);
            prompt.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
            prompt.setBackground(grp.getBackground());
            prompt.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

            prompt.setFont(AppContext.fonts.getFont(14));
            prompt.setText("西元年月份");
            // -------------------------------------------------
            monthField = new Text(grp, SWT.BORDER | SWT.SINGLE);
            monthField.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
            monthField.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
            monthField.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            // Six characters is also the length MonthKeyListener waits for before it moves focus
            // to confirm.
            monthField.setTextLimit(6);
            monthField.setFont(AppContext.fonts.getFont(14));
            monthField.setText(inputText);
            // -------------------------------------------------
            calendarButton = new Button(grp, 2057);
            calendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

            calendarButton.setFont(AppContext.fonts.getFont(12));
            calendarButton.setImage(AppContext.images.getImage("Calendar"));
            calendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            calendarButton.setToolTipText("快選");
            calendarButton.addSelectionListener(new MonthButtonListener(this));
            // ------------------------------------------------
            MonthKeyListener keyListener = new MonthKeyListener(this);
            MonthVerifyListener verifyListener = new MonthVerifyListener(this);
            monthField.addVerifyListener(verifyListener);
            monthField.addKeyListener(keyListener);
            // -------------------------------------------------
            cancelButton = new Button(grp, 2057);
            cancelButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
            cancelButton.setFont(AppContext.fonts.getFont(16));
            cancelButton.setText("取消");
            cancelButton.setImage(AppContext.images.getImage("Hand_right"));
            cancelButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            cancelButton.addSelectionListener(new ClearStartMonthListener(this));
            // ------------------------------------------------
            confirmButton = new Button(grp, 2057);
            confirmButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
            confirmButton.setFont(AppContext.fonts.getFont(16));
            confirmButton.setText("確認");
            confirmButton.setImage(AppContext.images.getImage("Hand_right"));
            confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            confirmButton.addSelectionListener(new ConfirmStartMonthListener(this));
            // ------------------------------------------------
            dialogShell.setActive();
            dialogShell.open();
            // pack replaces the provisional size with the size the grid needs, so the position is
            // computed again below from the packed width and height.
            dialogShell.pack();

            // -- center the dialog itself to resize autofit
            dialogWidth = this.dialogShell.getBounds().width;
            dialogHeight = this.dialogShell.getBounds().height;
            corner_x = parentShell.getBounds().x + Math.max(0, (parentShell.getBounds().width - dialogWidth) / 2);
            corner_y = parentShell.getBounds().y + Math.max(0, (parentShell.getBounds().height - dialogHeight) / 2);
            this.dialogShell.setBounds(corner_x, corner_y, dialogWidth, dialogHeight);

            // The constructor does not return until a listener closes the shell.
            while (!this.dialogShell.isDisposed()) {
                if (!display.readAndDispatch())
                    display.sleep();
            }
        } catch (Exception e) // Catch creation exceptions
        {
            // Failures while building or running the dialog are only printed to standard error;
            // the parent is still re-enabled below.
            System.err.println("inquiry_month1 :" + e);
        }
        // enable the parent shell
        parentShell.setEnabled(true);
    }
}
