/*
 * Builds a small modal dialog in which a five-character month or a seven-character date is typed
 * or picked. It centers itself on the parent shell and runs a nested event loop in the constructor
 * until the shell is disposed. The field starts from settings.rocStartDate or today's date.
 * DateButtonListener fills it from the calendar popup, MonthOrDateVerifyListener and
 * MonthOrDateKeyListener filter typing and handle Enter, and MonthOrDateCancelListener and
 * MonthOrDateConfirmListener write settings.rocStartDate and close the shell. The parent stays
 * disabled throughout and is re-enabled when the loop ends or an exception is caught.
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
 * Modal dialog that stores either a five-character month or a seven-character date in
 * settings.rocStartDate. The constructor runs the event loop and returns after the shell is
 * disposed.
 */
public final class MonthOrDateDialog extends Thread implements Runnable {

    private Display display;

    /**
     * Package-visible so the listeners can close the shell, read inputField and enable or focus
     * the buttons.
     */
    Shell dialogShell;
    Text inputField;
    Button calendarButton;
    Button cancelButton;
    Button confirmButton;

    public MonthOrDateDialog(Shell parentShell) {

        // department 是一彈性來決定長度，但只設定為 YYYMM 或 YYYMMDD
        String inputText = AppContext.settings.rocStartDate;
        // An empty value, which the cancel listener leaves behind, falls back to today's date.
        if (inputText.length() == 0)
            inputText = DateUtil.today();

        // -- disable the parent above shell
        parentShell.setEnabled(false);
        try {
            display = Display.getDefault();

            dialogShell = new Shell(parentShell, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);

            // -- set dialog initial size
            int dialogWidth = 100;
            int dialogHeight = 100;
            dialogShell.setSize(dialogWidth, dialogHeight);

            // Centers the dialog on the parent with the provisional size. For a parent 1000 wide,
            // x is the parent's left edge plus (1000 - 100) / 2 = 450, and Math.max turns a
            // negative offset into 0.
            int corner_x = parentShell.getBounds().x + Math.max(0, (parentShell.getBounds().width - dialogWidth) / 2);
            int corner_y = parentShell.getBounds().y + Math.max(0, (parentShell.getBounds().height - dialogHeight) / 2);
            dialogShell.setBounds(corner_x, corner_y, dialogWidth, dialogHeight);

            // The shell's single-column grid holds one composite that fills it.
            dialogShell.setLayout(new GridLayout(1, false));
            Color dialogBackground = new Color(display, new RGB(255, 128, 64));
            dialogShell.setBackground(dialogBackground);

            dialogShell.setText("民國日期(7碼)或月份(五碼)");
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
            grp.setLayoutData(
                    new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

            // Three equal columns: the prompt, input field and calendar button form the first row,
            // then cancel uses one column and confirm spans the other two.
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
            prompt.setText("月份或日期");
            // -------------------------------------------------
            inputField = new Text(grp, SWT.BORDER | SWT.SINGLE);
            inputField.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
            inputField.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
            inputField.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            // The limit allows nine characters, but confirm accepts only five or seven, and Enter
            // moves focus on only at seven.
            inputField.setTextLimit(9);
            inputField.setFont(AppContext.fonts.getFont(14));
            inputField.setText(inputText);
            // -------------------------------------------------
            calendarButton = new Button(grp, 2057);
            calendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

            calendarButton.setFont(AppContext.fonts.getFont(12));
            calendarButton.setImage(AppContext.images.getImage("Calendar"));
            calendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            calendarButton.setToolTipText("快選");
            calendarButton.addSelectionListener(new DateButtonListener(this));
            // ------------------------------------------------
            MonthOrDateKeyListener keyListener = new MonthOrDateKeyListener(this);
            MonthOrDateVerifyListener verifyListener = new MonthOrDateVerifyListener(this);
            inputField.addVerifyListener(verifyListener);
            inputField.addKeyListener(keyListener);
            // -------------------------------------------------
            cancelButton = new Button(grp, 2057);
            cancelButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
            cancelButton.setFont(AppContext.fonts.getFont(16));
            cancelButton.setText("取消");
            cancelButton.setImage(AppContext.images.getImage("Hand_right"));
            cancelButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            cancelButton.addSelectionListener(new MonthOrDateCancelListener(this));
            // ------------------------------------------------
            confirmButton = new Button(grp, 2057);
            confirmButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
            confirmButton.setFont(AppContext.fonts.getFont(16));
            confirmButton.setText("確認");
            confirmButton.setImage(AppContext.images.getImage("Hand_right"));
            confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
            confirmButton.addSelectionListener(new MonthOrDateConfirmListener(this));
            // ------------------------------------------------
            dialogShell.setActive();
            dialogShell.open();
            // pack resizes the shell to what the grid needs, so its position is computed again
            // from the packed size.
            dialogShell.pack();

            // -- center the dialog itself to resize autofit
            dialogWidth = this.dialogShell.getBounds().width;
            dialogHeight = this.dialogShell.getBounds().height;
            // For example, a parent 1000 wide and a packed width of 280 give an x offset of (1000
            // - 280) / 2 = 360.
            corner_x = parentShell.getBounds().x + Math.max(0, (parentShell.getBounds().width - dialogWidth) / 2);
            corner_y = parentShell.getBounds().y + Math.max(0, (parentShell.getBounds().height - dialogHeight) / 2);
            this.dialogShell.setBounds(corner_x, corner_y, dialogWidth, dialogHeight);

            // Blocks until a cancel or a valid confirm closes the shell.
            while (!this.dialogShell.isDisposed()) {
                if (!display.readAndDispatch())
                    display.sleep();
            }
        } catch (Exception e) // Catch creation exceptions
        {
            // Errors are only printed to standard error; the parent is re-enabled below either
            // way.
            System.err.println("inquiry_date_tw3 :" + e);
        }
        // enable the parent shell
        parentShell.setEnabled(true);
    }
}
