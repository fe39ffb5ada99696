/*
 * Shows a modal date-range dialog over the given shell and blocks in the constructor until the
 * dialog closes. The constructor prefills two 10-character fields from AppContext.reportSettings
 * and lays out labels, fields, calendar buttons, cancel and confirm in a three-column grid. It
 * then wires this package's listeners to its package-visible fields and runs its own event loop.
 * The key listener moves focus and the verifier filters typing. The calendar listeners write picks
 * into the fields, and cancel or confirm set reportSettings.startDate and endDate, then close the
 * shell and end the loop.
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
 * サブウィンドウ：西元起訖日付
 */
public final class DateRangeDialog2 extends Thread implements Runnable {

    /** ディスプレイ */
    private Display display;

    /** シェル */
    Shell dialogShell;

    /** 起始日期 Text */
    Text startDateText;

    /** 結束日期 Text */
    Text endDateText;

    /** Button */
    Button startCalendarButton;
    /**
     * Opens the calendar popup for the end field through EndCalendarListener, which disables
     * cancel and confirm while it runs.
     */
    Button endCalendarButton;
    /**
     * Read by DateFieldKeyListener only indirectly; the calendar listeners disable and re-enable
     * it around each pick.
     */
    Button cancel;
    /**
     * Final focus target of DateFieldKeyListener; it is also disabled by the calendar listeners
     * during a pick.
     */
    Button confirmButton;

    /**
     * コンストラクタ
     * @param shell
     * @param title
     */
    public DateRangeDialog2(final Shell shell, final String title) {
        super();
        // The start date is prefilled from reportSettings.startDate, which the confirm listener sets
        // and the cancel listener clears. When it is empty, DateUtil.getDate() is used instead.
        String startDate = AppContext.reportSettings.startDate;
        if (startDate.length() == 0) {
            startDate = DateUtil.getDate();
        }
        // The end date is prefilled from reportSettings.endDate. When it is empty it copies the
        // start value, so a fresh dialog opens with a range of one day.
        String endDate = AppContext.reportSettings.endDate;
        if (endDate.length() == 0) {
            endDate = startDate;
        }
        // The parent shell is disabled so it ignores input while this dialog is open. The matching
        // re-enable comes after the try block, so it also runs when an Exception is caught.
        shell.setEnabled(false);
        try {
            //ディスプレイ生成
            this.display = Display.getDefault();
            //シェル生成
            this.dialogShell = new Shell(shell, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
            // This first size is only provisional, so the shell can be centered before its real
            // size is known.
            this.dialogShell.setSize(100, 100);
            // Centers a 100-pixel box on the parent. For example, a parent at x=50 and 800 wide
            // gives 50 + (800-100)/2 = 400. A parent only 80 wide gives (80-100)/2 = -10, which is
            // clamped to 0, so x=50.
            final int x = shell.getBounds().x + Math.max(0, (shell.getBounds().width - 100) / 2);
            final int y = shell.getBounds().y + Math.max(0, (shell.getBounds().height - 100) / 2);
            this.dialogShell.setBounds(x, y, 100, 100);
            // The shell has one column holding mainComp. The FillLayout set on mainComp is
            // replaced a few lines later by the three-column grid.
            this.dialogShell.setLayout(new GridLayout(1, false));
            this.dialogShell.setBackground(new Color(this.display, new RGB(255, 128, 64)));
            this.dialogShell.setText("\u897f\u5143\u5e74/\u6708/\u65e5");

            //メイン Composite
            final FillLayout mainCompLayout = new FillLayout();
            mainCompLayout.type = SWT.HORIZONTAL;
            mainCompLayout.marginHeight = 0;
            mainCompLayout.marginWidth = 0;
            mainCompLayout.spacing = 0;
            final Composite mainComp = new Composite(this.dialogShell, SWT.NONE);
            mainComp.setBackground(new Color(this.display, new RGB(255, 255, 208)));
            mainComp.setLayout(mainCompLayout);
            mainComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

            //メイングリッド
            final GridLayout mainGridLayout = new GridLayout();
            mainGridLayout.makeColumnsEqualWidth = true;
            mainGridLayout.verticalSpacing = 15;
            mainGridLayout.horizontalSpacing = 20;
            // The grid has three equal columns. Rows are the title spanning 3 columns, then label,
            // field and calendar button for the start, the same for the end, and finally cancel in
            // 1 column with confirm in 2.
            mainGridLayout.numColumns = 3;
            mainComp.setLayout(mainGridLayout);

            //タイトルラベル (grid 3 x 1)
            final Label hintLabel = new Label(mainComp, SWT.CENTER);
            hintLabel.setForeground(this.display.getSystemColor(SWT.COLOR_BLUE));
            hintLabel.setBackground(mainComp.getBackground());
            hintLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
            hintLabel.setFont(AppContext.fonts.getFont(18));
            hintLabel.setText(title);

            //起始日期ラベル (grid 1 x 1)
            final Label startLabel = new Label(mainComp, SWT.CENTER);
            startLabel.setForeground(this.display.getSystemColor(SWT.COLOR_BLUE));
            startLabel.setBackground(mainComp.getBackground());
            startLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            startLabel.setFont(AppContext.fonts.getFont(14));
            startLabel.setText("\u8d77\u59cb\u65e5\u671f");

            //起始日期テキスト (grid 1 x 1)
            this.startDateText = new Text(mainComp, SWT.BORDER | SWT.SINGLE);
            this.startDateText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            this.startDateText.setForeground(this.display.getSystemColor(SWT.COLOR_BLACK));
            this.startDateText.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
            // A limit of 10 matches DateRangeConfirmListener, which accepts only 10-character
            // values with '/' at index 4 and 7.
            this.startDateText.setTextLimit(10);
            this.startDateText.setFont(AppContext.fonts.getFont(14));
            // This setText goes through no verifier yet, because the verify listener is attached
            // further down.
            this.startDateText.setText(startDate);

            //起始日期カレンダーボタン (grid 1 x 1)
            this.startCalendarButton = new Button(mainComp, 2057);
            this.startCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
            this.startCalendarButton.setFont(AppContext.fonts.getFont(12));
            this.startCalendarButton.setImage(AppContext.images.getImage("Calendar"));
            this.startCalendarButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            this.startCalendarButton.setToolTipText("\u5feb\u9078");
            // The listener captures this dialog and reads startDateText and the two action buttons
            // when pressed, so those fields must exist before any click.
            this.startCalendarButton.addSelectionListener(new StartCalendarListener(this));

            //結束日期ラベル (grid 1 x 1)
            final Label endLabel = new Label(mainComp, SWT.CENTER);
            endLabel.setForeground(this.display.getSystemColor(SWT.COLOR_BLUE));
            endLabel.setBackground(mainComp.getBackground());
            endLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            endLabel.setFont(AppContext.fonts.getFont(14));
            endLabel.setText("\u7d50\u675f\u65e5\u671f");

            //結束日期テキスト (grid 1 x 1)
            this.endDateText = new Text(mainComp, SWT.BORDER | SWT.SINGLE);
            this.endDateText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            this.endDateText.setForeground(this.display.getSystemColor(SWT.COLOR_BLACK));
            this.endDateText.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
            this.endDateText.setTextLimit(10);
            this.endDateText.setFont(AppContext.fonts.getFont(14));
            this.endDateText.setText(endDate);

            //結束日期カレンダーボタン (grid 1 x 1)
            this.endCalendarButton = new Button(mainComp, 2057);
            this.endCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
            this.endCalendarButton.setFont(AppContext.fonts.getFont(12));
            this.endCalendarButton.setImage(AppContext.images.getImage("Calendar"));
            this.endCalendarButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            this.endCalendarButton.setToolTipText("\u5feb\u9078");
            this.endCalendarButton.addSelectionListener(new EndCalendarListener(this));

            //keylistener
            final DateFieldKeyListener keyListener = new DateFieldKeyListener(this);

            //verifylistener
            final DateTextVerifier verifier = new DateTextVerifier(this);

            //Text Listener
            this.startDateText.addVerifyListener(verifier);
            // Both fields share one verifier and one key listener. They are added after both
            // fields are created because DateFieldKeyListener compares against both.
            this.endDateText.addVerifyListener(verifier);
            this.startDateText.addKeyListener(keyListener);
            this.endDateText.addKeyListener(keyListener);

            //取消 ボタン (grid 1 x 1)
            this.cancel = new Button(mainComp, 2057);
            this.cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
            this.cancel.setFont(AppContext.fonts.getFont(16));
            this.cancel.setText("\u53d6\u6d88");
            this.cancel.setImage(AppContext.images.getImage("Hand_right"));
            this.cancel.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            // Cancel clears both stored dates before closing, so the next dialog reverts to
            // DateUtil.getDate().
            this.cancel.addSelectionListener(new DateRangeCancelListener(this));

            //確認 ボタン (grid 2 x 1)
            this.confirmButton = new Button(mainComp, 2057);
            this.confirmButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
            this.confirmButton.setFont(AppContext.fonts.getFont(16));
            this.confirmButton.setText("\u78ba\u8a8d");
            this.confirmButton.setImage(AppContext.images.getImage("Hand_right"));
            this.confirmButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            // Confirm closes the shell only when both fields pass its format test; otherwise the
            // dialog stays open.
            this.confirmButton.addSelectionListener(new DateRangeConfirmListener(this));

            //オープン
            this.dialogShell.setActive();
            this.dialogShell.open();
            this.dialogShell.pack();
            // The second centering uses the packed size. For example, a packed width of 420 inside
            // an 800-wide parent at x=50 gives 50 + (800-420)/2 = 240.
            final int width = this.dialogShell.getBounds().width;
            final int height = this.dialogShell.getBounds().height;
            final int x2 = shell.getBounds().x + Math.max(0, (shell.getBounds().width - width) / 2);
            final int y2 = shell.getBounds().y + Math.max(0, (shell.getBounds().height - height) / 2);
            this.dialogShell.setBounds(x2, y2, width, height);

            //イベントループ
            while (!this.dialogShell.isDisposed()) {
                // readAndDispatch returns false when no event is pending; sleep then waits instead
                // of spinning.
                if (!this.display.readAndDispatch()) {
                    this.display.sleep();
                }
            }
        } catch (final Exception e) {
            // Any Exception from building or running the dialog is printed and swallowed, and the
            // constructor still returns normally.
            System.err.println("inquiry_date2 :" + e);
        }
        // The parent is re-enabled whether the dialog closed normally or failed.
        shell.setEnabled(true);
    }

}
