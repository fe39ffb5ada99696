/*
 * Shows a small window asking for a three-digit year and blocks inside its constructor until that
 * window is closed. The constructor disables the parent shell, builds the label, year field,
 * calendar button, Cancel and OK, and hands itself to the listener classes, which reach its
 * package-private widgets directly. It then runs an SWT event loop until the shell is disposed,
 * which OkListener and CancelListener2 do by closing it, and enables the parent again afterwards.
 * The chosen year comes back through AppContext.reportSettings.year rather than a return value.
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

public final class YearInputDialog extends Thread implements Runnable {
    private Display display;
    Shell dialogShell;
    Text yearText;
    Button calendarButton;
    Button cancel;
    Button okButton;

    public YearInputDialog(Shell parent, String title) {
        GridLayout shellLayout;
        FillLayout fillLayout;
        Composite composite;
        Label label;
        DigitOnlyVerifyListener2 verifyListener;
        EnterKeyListener2 keyListener;
        String initialYear;

        // The dialog opens with the last stored year, or the current year from DateUtil when none
        // is stored.
        initialYear = AppContext.reportSettings.year;
        if (initialYear.length() == 0) {
            initialYear = DateUtil.currentYear();
        }

        // Disabling the parent keeps input on this dialog while the loop below runs; the parent is
        // enabled again after the try block, also when an exception was printed.
        parent.setEnabled(false);
        try {
            display = Display.getDefault();
            dialogShell = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
            dialogShell.setSize(100, 100);

            // Centering clamps negative offsets to zero: a parent 80 pixels wide gives (80 - 100)
            // / 2 = -10, so the dialog starts at the parent's left edge instead of left of it.
            int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - 100) / 2);
            int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - 100) / 2);
            dialogShell.setBounds(x, y, 100, 100);

            shellLayout = new GridLayout(1, false);
            dialogShell.setLayout(shellLayout);
            dialogShell.setBackground(new Color(display, new RGB(255, 128, 64)));
            dialogShell.setText(title.length() > 0 ? title : "民國年(三碼)");

            fillLayout = new FillLayout();
            fillLayout.type = SWT.HORIZONTAL;
            fillLayout.marginHeight = 0;
            fillLayout.marginWidth = 0;
            fillLayout.spacing = 0;

            composite = new Composite(dialogShell, SWT.NONE);
            composite.setBackground(new Color(display, new RGB(255, 255, 208)));
            composite.setLayout(fillLayout);
            composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

            GridLayout gridLayout;
            gridLayout = new GridLayout();
            gridLayout.makeColumnsEqualWidth = true;
            gridLayout.verticalSpacing = 15;
            gridLayout.horizontalSpacing = 20;
            // Three equal columns place label, year field and calendar button on the first row,
            // then Cancel in one column and OK spanning the other two on the second.
            gridLayout.numColumns = 3;
            composite.setLayout(gridLayout);

            label = new Label(composite, SWT.CENTER);
            label.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
            label.setBackground(composite.getBackground());
            label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            label.setFont(AppContext.fonts.getFont(14));
            label.setText("民國年");
            {
                yearText = new Text(composite, SWT.SINGLE | SWT.BORDER);
                yearText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
                yearText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
                yearText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
                // The three-character limit, together with the digit-only verify listener, keeps
                // typed input to at most three digits, which the OK and Enter handling both
                // expect.
                yearText.setTextLimit(3);
                yearText.setFont(AppContext.fonts.getFont(14));
                yearText.setText(initialYear);
            }
            {
                calendarButton = new Button(composite, 2057);
                calendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
                calendarButton.setFont(AppContext.fonts.getFont(12));
                calendarButton.setImage(AppContext.images.getImage("Calendar"));
                calendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
                calendarButton.setToolTipText("快選");
                calendarButton.addSelectionListener(new CalendarButtonListener(this));
            }
            keyListener = new EnterKeyListener2(this);
            verifyListener = new DigitOnlyVerifyListener2(this);
            yearText.addVerifyListener(verifyListener);
            yearText.addKeyListener(keyListener);
            {
                cancel = new Button(composite, 2057);
                cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
                cancel.setFont(AppContext.fonts.getFont(16));
                cancel.setText("取消");
                cancel.setImage(AppContext.images.getImage("Hand_right"));
                cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
                cancel.addSelectionListener(new CancelListener2(this));
            }
            {
                okButton = new Button(composite, 2057);
                okButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
                okButton.setFont(AppContext.fonts.getFont(16));
                okButton.setText("確認");
                okButton.setImage(AppContext.images.getImage("Hand_right"));
                okButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
                okButton.addSelectionListener(new OkListener(this));
            }
            dialogShell.setActive();
            dialogShell.open();
            // Packing after opening resizes the shell to its contents, so the 100 by 100 bounds
            // set earlier are only a starting size.
            dialogShell.pack();
            {
                int width;
                int height;

                width = dialogShell.getBounds().width;
                height = dialogShell.getBounds().height;
                // Centering is repeated with the packed size: a parent at x 200 and 800 wide with
                // a 300-wide dialog gives 200 + 250 = 450.
                x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
                y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
                dialogShell.setBounds(x, y, width, height);
            }
            // The constructor returns only once the shell is disposed, so a caller can read the
            // year right after construction.
            while (!dialogShell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        } catch (Exception e) {
            System.err.println("inquiry_year_tw1 :"+e);
        }
        parent.setEnabled(true);
    }
}
