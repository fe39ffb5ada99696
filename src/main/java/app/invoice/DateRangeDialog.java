/*
 * Modal dialog that edits a pair of seven-character dates and stores them in settings.rocStartDate
 * and settings.rocEndDate. The constructor disables the parent shell, builds the widgets at
 * absolute bounds, and wires listeners that share the package-visible fields. It then runs its own
 * event loop until the shell is disposed, and re-enables the parent afterwards.
 * StartDateButtonListener and EndDateButtonListener fill the fields from the calendar popup, while
 * DigitVerifyListener and RangeKeyListener filter typing and move focus on Enter.
 * RangeCancelListener and RangeConfirmListener close the shell, which ends the loop.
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

public final class DateRangeDialog extends Thread implements Runnable {

    private Display display;

    /**
     * The shell and widgets below are package-visible so the listeners can close the shell, read
     * the fields and enable or focus the buttons.
     */
    Shell dialogShell;
    private Cursor cursor;
    Text startField;
    Text endField;
    Button startButton;
    Button endButton;
    Button cancelButton;
    Button confirmButton;

    public DateRangeDialog(Shell parentShell, String dialogTitle) {

        // The start date defaults from settings.rocStartDate and the end date from
        // settings.rocEndDate. An empty start falls back to today, and an empty end falls back to
        // the start value.
        String startDate = AppContext.settings.rocStartDate;
        if (startDate.length() == 0)
            startDate = DateUtil.today();
        String endDate = AppContext.settings.rocEndDate;
        if (endDate.length() == 0)
            endDate = startDate;

        // Keeping the parent disabled makes the dialog modal. The matching setEnabled(true) sits
        // after the try block, so it runs both on success and after a caught failure.
        parentShell.setEnabled(false);

        try {
            display = Display.getDefault();

            dialogShell = new Shell(parentShell, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
            cursor = display.getSystemCursor(SWT.CURSOR_HAND);

            final Monitor[] monitors = display.getMonitors();

            // -- set the dialog size
            int dialogWidth = 400;
            int dialogHeight = 230;
            dialogShell.setSize(dialogWidth, dialogHeight);

            int topmonitor = 0;
            // Centers the dialog on the first monitor. For a monitor 1920 wide, x is its left edge
            // plus (1920 - 400) / 2 = 760. Math.max keeps the offset at 0 when the monitor is
            // smaller than the dialog.
            int corner_x = monitors[topmonitor].getBounds().x + Math.max(0, (monitors[topmonitor].getBounds().width - dialogWidth) / 2);
            int corner_y = monitors[topmonitor].getBounds().y + Math.max(0, (monitors[topmonitor].getBounds().height - dialogHeight) / 2);
            dialogShell.setBounds(corner_x, corner_y, dialogWidth, dialogHeight);
            Color invoice_background = new Color(display, new RGB(255, 128, 0));
            dialogShell.setBackground(invoice_background);
            // An empty title falls back to the built-in caption.
            dialogShell.setText(dialogTitle.length() == 0 ? "民國年+月" : dialogTitle);
            Font font = new Font(display, "Arial", 14, SWT.BOLD);

            Label startLabel;
            startLabel = new Label(dialogShell, SWT.CENTER);
            startLabel.setText("起始日期");
            startLabel.setBounds(10, 20, 140, 30);
            startLabel.setFont(font);
            startLabel.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
            startLabel.setBackground(dialogShell.getBackground());

            startField = new Text(dialogShell, SWT.BORDER | SWT.SINGLE);
            startField.setBounds(170, 20, 140, 30);
            // Seven characters is the length that RangeConfirmListener and RangeKeyListener
            // require, so this limit stops longer input.
            startField.setTextLimit(7);
            startField.setFont(font);
            startField.setText(startDate);

            startButton = new Button(dialogShell, 2057);
            startButton.setBounds(330, 20, 30, 30);
            startButton.setFont(AppContext.fonts.getFont(24));
            startButton.setImage(AppContext.images.getImage("Calendar"));
            startButton.setCursor(cursor);
            startButton.addSelectionListener(new StartDateButtonListener(this));

            Label endLabel;
            endLabel = new Label(dialogShell, SWT.CENTER);
            endLabel.setText("結束日期");
            endLabel.setBounds(10, 80, 140, 30);
            endLabel.setFont(font);
            endLabel.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
            endLabel.setBackground(dialogShell.getBackground());

            endField = new Text(dialogShell, SWT.BORDER | SWT.SINGLE);
            endField.setBounds(170, 80, 140, 30);
            endField.setTextLimit(7);
            endField.setFont(font);
            endField.setText(endDate);

            endButton = new Button(dialogShell, 2057);
            endButton.setBounds(330, 80, 30, 30);
            endButton.setFont(AppContext.fonts.getFont(24));
            endButton.setImage(AppContext.images.getImage("Calendar"));
            endButton.setCursor(cursor);
            endButton.addSelectionListener(new EndDateButtonListener(this));

            // One instance of each listener serves both fields; the key listener tells them apart
            // by comparing event.widget with startField and endField.
            RangeKeyListener keyListener = new RangeKeyListener(this);
            DigitVerifyListener verifyListener = new DigitVerifyListener(this);
            startField.addVerifyListener(verifyListener);
            endField.addVerifyListener(verifyListener);
            startField.addKeyListener(keyListener);
            endField.addKeyListener(keyListener);

            cancelButton = new Button(dialogShell, 2057);
            cancelButton.setBounds(30, 150, 100, 30);
            cancelButton.setFont(AppContext.fonts.getFont(14));
            cancelButton.setText("取消");
            cancelButton.setImage(AppContext.images.getImage("Hand_right"));
            cancelButton.setCursor(cursor);
            cancelButton.addSelectionListener(new RangeCancelListener(this));

            confirmButton = new Button(dialogShell, 2057);
            confirmButton.setBounds(260, 150, 100, 30);
            confirmButton.setFont(AppContext.fonts.getFont(14));
            confirmButton.setText("確認");
            confirmButton.setImage(AppContext.images.getImage("Hand_right"));
            confirmButton.setCursor(cursor);
            confirmButton.addSelectionListener(new RangeConfirmListener(this));

            dialogShell.setActive();
            dialogShell.open();
            // The constructor blocks here, dispatching events, until a listener closes the shell.
            while (!dialogShell.isDisposed())
                if (!display.readAndDispatch())
                    display.sleep();
            // The labels and fields that used the font are gone with the shell.
            font.dispose();

        } catch (Exception e) {
            // On any failure the shell is closed. If closing fails too, for example because the
            // shell was never created, that error is ignored so the parent is still re-enabled.
            try {
                dialogShell.close();
            } catch (Exception ex) {
            }
        }
        // -- enable the calling parent shell
        parentShell.setEnabled(true);
    }
}
