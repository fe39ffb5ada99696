/*
 * Shows a modal dialog for one 7-character date and its weather, backed by the d_weather table,
 * and blocks in the constructor until the shell closes. The constructor picks a default date and
 * calls queryWeather before building any widget. It fills both fields and locks the weather field
 * when the stored row belongs to that exact date. The date key listener and the date calendar
 * listener re-run queryWeather and reapply its lock flag. WeatherFetchListener fills the weather
 * from a quick-select window, and cancel clears reportSettings.rocStartDate before closing.
 * saveWeather upserts a value under the exact date key.
 */
package app.invoice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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
 * サブウィンドウ：天氣
 */
public final class WeatherDialog extends Thread implements Runnable {

    /** ディスプレイ */
    private Display display;

    /** シェル */
    Shell dialogShell;

    /** 日期・天氣 Text */
    Text dateText;
    /**
     * Its editable state follows the flag returned by queryWeather. Listeners set it again after
     * each new date lookup.
     */
    Text weatherText;

    /** Button */
    Button dateCalendarButton;
    /**
     * Opens the weather quick-select window through WeatherFetchListener. It is enabled and
     * disabled together with weatherText's editability.
     */
    Button weatherCalendarButton;
    Button cancel;
    /**
     * The key listener sends focus here after a completed date or weather entry.
     */
    Button confirmButton;

    /**
     * コンストラクタ
     * @param shell
     * @param title
     */
    public WeatherDialog(final Shell shell, final String title) {
        super();
        // The date default comes from reportSettings.rocStartDate, which cancel clears. When it is
        // empty, the day before DateUtil.today() is used.
        String defDate = AppContext.reportSettings.rocStartDate;
        if (defDate.length() == 0) {
            // Whether this default has 7 characters decides whether queryWeather below looks
            // anything up at all.
            defDate = DateUtil.addDays(DateUtil.today(), -1);
        }
        // The lookup runs before the shell exists. Its weather fills the field and its editable
        // flag sets the lock state below.
        final String[] weather = queryWeather(defDate);
        // Only the weather text is taken here; the editable flag in weather[1] is applied after
        // the quick-select button exists.
        String weatherStr = weather[0];
        // The parent is disabled for the life of the dialog and re-enabled after the try block,
        // including after a caught Exception.
        shell.setEnabled(false);
        try {
            //ディスプレイ生成
            this.display = Display.getDefault();
            //シェル生成
            this.dialogShell = new Shell(shell, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
            this.dialogShell.setSize(100, 100);
            // Uses the same centering as the final one, with a provisional 100x100 size. A parent
            // narrower than 100 pixels gives a negative offset that is clamped to 0.
            final int x = shell.getBounds().x + Math.max(0, (shell.getBounds().width - 100) / 2);
            final int y = shell.getBounds().y + Math.max(0, (shell.getBounds().height - 100) / 2);
            this.dialogShell.setBounds(x, y, 100, 100);
            this.dialogShell.setLayout(new GridLayout(1, false));
            this.dialogShell.setBackground(new Color(this.display, new RGB(255, 128, 64)));
            // An empty title falls back to the fixed default text.
            this.dialogShell.setText(title.length() > 0 ? title : "\u6c11\u570b\u5e74+\u6708+\u65e5");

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
            mainGridLayout.numColumns = 3;
            // The grid has three equal columns. Rows are date label, field and calendar button,
            // then weather label, field and quick-select button, then cancel in 1 column and
            // confirm in 2.
            mainComp.setLayout(mainGridLayout);

            //日期ラベル (grid 1 x 1)
            final Label dateLabel = new Label(mainComp, SWT.CENTER);
            dateLabel.setForeground(this.display.getSystemColor(SWT.COLOR_BLUE));
            dateLabel.setBackground(mainComp.getBackground());
            dateLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            dateLabel.setFont(AppContext.fonts.getFont(14));
            dateLabel.setText("\u65e5\u671f");

            //日期テキスト (grid 1 x 1)
            this.dateText = new Text(mainComp, SWT.BORDER | SWT.SINGLE);
            this.dateText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            this.dateText.setForeground(this.display.getSystemColor(SWT.COLOR_BLACK));
            this.dateText.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
            // A limit of 9 lets up to nine digits be typed, but queryWeather and saveWeather act
            // only on exactly 7. Other lengths give an empty, editable result and save nothing.
            this.dateText.setTextLimit(9);
            this.dateText.setFont(AppContext.fonts.getFont(14));
            // This setText runs before the digit-only verifier is attached, so the default date is
            // not filtered.
            this.dateText.setText(defDate);

            //日期カレンダーボタン (grid 1 x 1)
            this.dateCalendarButton = new Button(mainComp, 2057);
            this.dateCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
            this.dateCalendarButton.setFont(AppContext.fonts.getFont(12));
            this.dateCalendarButton.setImage(AppContext.images.getImage("Calendar"));
            this.dateCalendarButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            this.dateCalendarButton.setToolTipText("\u5feb\u9078");
            this.dateCalendarButton.addSelectionListener(new WeatherDateCalendarListener(this));

            //天氣ラベル (grid 1 x 1)
            final Label weatherLabel = new Label(mainComp, SWT.CENTER);
            weatherLabel.setForeground(this.display.getSystemColor(SWT.COLOR_BLUE));
            weatherLabel.setBackground(mainComp.getBackground());
            weatherLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            weatherLabel.setFont(AppContext.fonts.getFont(14));
            weatherLabel.setText("\u5929\u6c23");

            //天氣テキスト (grid 1 x 1)
            this.weatherText = new Text(mainComp, SWT.BORDER | SWT.SINGLE);
            this.weatherText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
            this.weatherText.setForeground(this.display.getSystemColor(SWT.COLOR_BLACK));
            this.weatherText.setBackground(this.display.getSystemColor(SWT.COLOR_WHITE));
            // Caps the weather text at 8 characters; saveWeather stores the field as it is.
            this.weatherText.setTextLimit(8);
            this.weatherText.setFont(AppContext.fonts.getFont(14));
            this.weatherText.setText(weatherStr);

            //天氣クイック選択ボタン (grid 1 x 1)
            this.weatherCalendarButton = new Button(mainComp, 2057);
            this.weatherCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
            this.weatherCalendarButton.setFont(AppContext.fonts.getFont(12));
            this.weatherCalendarButton.setImage(AppContext.images.getImage("Calendar"));
            this.weatherCalendarButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            this.weatherCalendarButton.setToolTipText("\u5feb\u9078");
            // The quick-select button is wired before the lock step below, which may disable it.
            this.weatherCalendarButton.addSelectionListener(new WeatherFetchListener(this));
            // Weather stored for the date itself locks the field and the quick-select button.
            // Weather found under the "_2" key stays editable, as queryWeather reports it.
            if (weather[1].equals("false")) {
                this.weatherText.setEditable(false);
                this.weatherCalendarButton.setEnabled(false);
            }

            //keylistener
            final WeatherDateKeyListener keyListener = new WeatherDateKeyListener(this);

            //verifylistener
            final WeatherDateVerifier verifier = new WeatherDateVerifier(this);

            //Text Listener
            this.dateText.addVerifyListener(verifier);
            // The weather field shares the verifier, but the verifier only filters dateText.
            this.weatherText.addVerifyListener(verifier);
            this.dateText.addKeyListener(keyListener);
            this.weatherText.addKeyListener(keyListener);

            //取消 ボタン (grid 1 x 1)
            this.cancel = new Button(mainComp, 2057);
            this.cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
            this.cancel.setFont(AppContext.fonts.getFont(16));
            this.cancel.setText("\u53d6\u6d88");
            this.cancel.setImage(AppContext.images.getImage("Hand_right"));
            this.cancel.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            this.cancel.addSelectionListener(new WeatherCancelListener(this));

            //確認 ボタン (grid 2 x 1)
            this.confirmButton = new Button(mainComp, 2057);
            this.confirmButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
            this.confirmButton.setFont(AppContext.fonts.getFont(16));
            this.confirmButton.setText("\u78ba\u8a8d");
            this.confirmButton.setImage(AppContext.images.getImage("Hand_right"));
            this.confirmButton.setCursor(this.display.getSystemCursor(SWT.CURSOR_HAND));
            // The confirm button is bound to DateConfirmListener with this dialog.
            this.confirmButton.addSelectionListener(new DateConfirmListener(this));

            //オープン
            this.dialogShell.setActive();
            this.dialogShell.open();
            // Packing after open gives the real size, which the next lines use to re-center the
            // shell on the parent.
            this.dialogShell.pack();
            final int width = this.dialogShell.getBounds().width;
            final int height = this.dialogShell.getBounds().height;
            final int x2 = shell.getBounds().x + Math.max(0, (shell.getBounds().width - width) / 2);
            final int y2 = shell.getBounds().y + Math.max(0, (shell.getBounds().height - height) / 2);
            this.dialogShell.setBounds(x2, y2, width, height);

            //イベントループ
            while (!this.dialogShell.isDisposed()) {
                // This event loop runs on the constructor's thread until a listener closes the
                // shell.
                if (!this.display.readAndDispatch()) {
                    this.display.sleep();
                }
            }
        } catch (final Exception e) {
            // Failures while building or running the dialog are printed and swallowed, so the
            // constructor returns normally.
            System.err.println("inquiry_date_tw :" + e);
        }
        shell.setEnabled(true);
    }

    /**
     * 天氣データ照会
     * @param date
     * @return {天氣, 編集可否("true"/"false")}
     */
    static String[] queryWeather(final String date) {
        // These defaults, an empty weather and an editable field, are returned by every early
        // exit.
        String weather = "";
        String editable = "true";
        // Without a connection the dialog still opens, with an empty and editable weather field.
        if (AppContext.getConnection() == null) {
            return new String[]{weather, editable};
        }
        // A null date, or any date not exactly 7 characters long, skips the database.
        if (date == null || date.length() != 7) {
            return new String[]{weather, editable};
        }
        PreparedStatement stmt = null;
        try {
            final Connection connection = AppContext.getConnection();
            stmt = connection.prepareStatement("SELECT * FROM d_weather where date=?");
            stmt.setString(1, date);
            ResultSet result = stmt.executeQuery();
            // Only the first matching row is read.
            if (result.next()) {
                weather = result.getString("weather");
            }
            result.close();
            // An empty weather covers both no row and a row whose weather is empty. Either way the
            // retry looks under date + "_2" and leaves editable as "true". For example, no row for
            // D but "X" under D_2 gives {"X","true"}, while "Y" under D gives {"Y","false"} with
            // no retry.
            if (weather.length() == 0) {
                //"_2" 付き日付で再照会
                stmt.close();
                stmt = connection.prepareStatement("SELECT * FROM d_weather where date=? order by date");
                stmt.setString(1, date + "_2");
                result = stmt.executeQuery();
                if (result.next()) {
                    weather = result.getString("weather");
                }
                result.close();
            } else {
                // A non-empty hit under the exact date locks the field. A value written by
                // saveWeather therefore comes back locked.
                editable = "false";
            }
        } catch (final Exception e) {
            // Errors are logged and swallowed. The method then returns whatever weather and flag
            // were set before the failure.
            System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + e);
        } finally {
            try {
                // The empty catch also absorbs a statement that was never created.
                stmt.close();
            } catch (final Exception e) {
            }
        }
        return new String[]{weather, editable};
    }

    /**
     * 天氣データ保存
     * @param date
     * @param weather
     */
    static void saveWeather(final String date, final String weather) {
        // An empty weather is never saved, so a blank field does not overwrite a stored value.
        // Dates that are not 7 characters long are also skipped.
        if (date.length() != 7 || weather.length() == 0) {
            return;
        }
        PreparedStatement stmt = null;
        PreparedStatement updateStmt = null;
        try {
            final Connection connection = AppContext.getConnection();
            // The existence check uses the exact date only; rows under the "_2" key are never read
            // or written here.
            stmt = connection.prepareStatement("SELECT * FROM d_weather where date=?");
            stmt.setString(1, date);
            final ResultSet result = stmt.executeQuery();
            // An existing row is updated in place, which keeps one row per date.
            if (result.next()) {
                updateStmt = connection.prepareStatement("update d_weather set weather=? where date=?");
                updateStmt.setString(1, weather);
                updateStmt.setString(2, date);
                updateStmt.executeUpdate();
            } else {
                // With no row, a new one is inserted. After that, queryWeather returns this value
                // with "false" and the next dialog locks the field.
                updateStmt = connection.prepareStatement("insert into d_weather (date,weather) values (?,?)");
                updateStmt.setString(1, date);
                updateStmt.setString(2, weather);
                updateStmt.executeUpdate();
            }
            result.close();
        } catch (final Exception e) {
            // The caller gets no signal of failure; a missing connection also ends up here.
            System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + e);
        } finally {
            try {
                // Each close has its own try, so a failure closing updateStmt still lets stmt
                // close.
                updateStmt.close();
            } catch (final Exception e) {
            }
            try {
                stmt.close();
            } catch (final Exception e) {
            }
        }
    }

}
