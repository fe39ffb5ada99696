/*
 * Prompts for a 9-character shift key and the weather recorded for it, reading and writing the
 * d_weather table. The constructor prefills the shift from AppContext.settings.name, looks up its
 * weather, builds the widgets, wires the listeners and runs the event loop until a listener closes
 * the shell. The static helpers queryWeather and saveWeather are shared with the listeners:
 * lookups run whenever the shift changes, and the confirm listener saves. A found weather value
 * makes the weather field read-only and disables its picker.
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

public final class ShiftWeatherDialog extends Thread implements Runnable {

	private Display display;
	Shell shell;
	Text shiftText, weatherText;
	Button shiftCalendarButton, weatherCalendarButton, cancel, confirmButton;

	public ShiftWeatherDialog(Shell parent, String title) {
		String name = AppContext.settings.name;
		// With no saved name, the default shift is DateUtil.addDays(DateUtil.today(), 0) followed
		// by "_1". The weather lookup runs before any widget exists, so its result can prefill and
		// lock the field.
		String shift = name.length() == 0 ? DateUtil.addDays(DateUtil.today(), 0) + "_1" : name;
		String weather = queryWeather(shift);
		parent.setEnabled(false);
		try {
			display = Display.getDefault();
			shell = new Shell(parent, SWT.ON_TOP | SWT.BORDER | SWT.TITLE);
			// The 100x100 size is only a placeholder centered on the parent; after pack() the
			// shell is centered again using its real size.
			shell.setSize(100, 100);
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - 100) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - 100) / 2);
			shell.setBounds(x, y, 100, 100);
			shell.setLayout(new GridLayout(1, false));

			shell.setBackground(new Color(display, new RGB(255, 0x80, 0x40)));
			shell.setText(title.length() > 0 ? title : "民國年+月+日_班次");

			FillLayout l = new FillLayout();
			l.type = SWT.HORIZONTAL;
			l.marginHeight = 0;
			l.marginWidth = 0;
			l.spacing = 0;

			Composite c0 = new Composite(shell, SWT.NONE);
			c0.setBackground(new Color(display, new RGB(0xff, 0xff, 0xd0)));
			c0.setLayout(l);
			c0.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			GridLayout gl0 = new GridLayout();
			gl0.makeColumnsEqualWidth = true;
			gl0.verticalSpacing = 15;
			gl0.horizontalSpacing = 20;
			// Three equal columns put each label, text field and picker button on one row. The
			// cancel button takes one column and confirm spans the other two.
			gl0.numColumns = 3;
			c0.setLayout(gl0);

			Label shiftLabel = new Label(c0, SWT.CENTER);
			shiftLabel.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			shiftLabel.setBackground(c0.getBackground());
			shiftLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			shiftLabel.setFont(AppContext.fonts.getFont(14));
			shiftLabel.setText("班別");

			shiftText = new Text(c0, SWT.SINGLE | SWT.BORDER);
			shiftText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
			shiftText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			shiftText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			// The 9-character limit matches the length that queryWeather, saveWeather and the
			// listeners require of a shift.
			shiftText.setTextLimit(9);
			shiftText.setFont(AppContext.fonts.getFont(14));
			shiftText.setText(shift);

			shiftCalendarButton = new Button(c0, 2057);
			shiftCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			shiftCalendarButton.setFont(AppContext.fonts.getFont(12));
			shiftCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			shiftCalendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			shiftCalendarButton.setToolTipText("快選");
			shiftCalendarButton.addSelectionListener(new ShiftCalendarListener(this));

			Label weatherLabel = new Label(c0, SWT.CENTER);
			weatherLabel.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			weatherLabel.setBackground(c0.getBackground());
			weatherLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			weatherLabel.setFont(AppContext.fonts.getFont(14));
			weatherLabel.setText("天氣");

			weatherText = new Text(c0, SWT.SINGLE | SWT.BORDER);
			weatherText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
			weatherText.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			weatherText.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			weatherText.setTextLimit(8);
			weatherText.setFont(AppContext.fonts.getFont(14));
			weatherText.setText(weather);

			weatherCalendarButton = new Button(c0, 2057);
			weatherCalendarButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
			weatherCalendarButton.setFont(AppContext.fonts.getFont(12));
			weatherCalendarButton.setImage(AppContext.images.getImage("Calendar"));
			weatherCalendarButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			weatherCalendarButton.setToolTipText("快選");
			weatherCalendarButton.addSelectionListener(new WeatherCalendarListener(this));

			// Weather already stored for the shift is shown read-only with its picker disabled.
			// The key and calendar listeners repeat this check whenever the shift changes.
			if (weather.length() > 0) {
				weatherText.setEditable(false);
				weatherCalendarButton.setEnabled(false);
			}

			ShiftKeyListener keyListener = new ShiftKeyListener(this);
			ShiftVerifyListener verifyListener = new ShiftVerifyListener(this);
			shiftText.addVerifyListener(verifyListener);
			weatherText.addVerifyListener(verifyListener);
			shiftText.addKeyListener(keyListener);
			weatherText.addKeyListener(keyListener);

			cancel = new Button(c0, 2057);
			cancel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancel.setFont(AppContext.fonts.getFont(16));
			cancel.setText("取消");
			cancel.setImage(AppContext.images.getImage("Hand_right"));
			cancel.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancel.addSelectionListener(new ShiftCancelListener(this));

			confirmButton = new Button(c0, 2057);
			confirmButton.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 2, 1));
			confirmButton.setFont(AppContext.fonts.getFont(16));
			confirmButton.setText("確認");
			confirmButton.setImage(AppContext.images.getImage("Hand_right"));
			confirmButton.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			confirmButton.addSelectionListener(new ShiftConfirmListener(this));

			shell.setActive();
			shell.open();
			// Packing after open sizes the shell to its grid, and the block below centers it
			// again. For example, a 1000-pixel-wide parent at x=200 and a packed width of 400 give
			// x = 200 + 300 = 500.
			shell.pack();
			{
				int width = shell.getBounds().width;
				int height = shell.getBounds().height;
				x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
				y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
				shell.setBounds(x, y, width, height);
			}
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			// Errors while building or running are only logged, and the parent is still enabled
			// again afterwards.
			System.err.println("inquiry_shift :" + e);
		}
		parent.setEnabled(true);
	}

	/**
	 * Returns the weather column of the first d_weather row whose date equals the shift. It
	 * returns "" when the shift is not 9 characters long, when no row matches, or when the query
	 * fails; a failure is logged with the class name and the current method name. Errors while
	 * closing in finally are ignored.
	 */
	static String queryWeather(String shift) {
		if (shift.length() != 9) {
			return "";
		}
		String result = "";
		PreparedStatement statement = null;
		try {
			statement = AppContext.getConnection().prepareStatement("SELECT * FROM d_weather where date=?");
			statement.setString(1, shift);
			ResultSet rs = statement.executeQuery();
			if (rs.next()) {
				result = rs.getString("weather");
			}
			rs.close();
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + e);
		} finally {
			try {
				statement.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Writes the weather by first running a SELECT and then choosing an UPDATE or an INSERT for
	 * the shift. Shifts that are not 9 characters long and empty weather are ignored, and any
	 * database error is logged, not thrown.
	 */
	static void saveWeather(String shift, String weather) {
		if (shift.length() != 9) {
			return;
		}
		if (weather.length() == 0) {
			return;
		}
		PreparedStatement statement = null;
		try {
			Connection connection = AppContext.getConnection();
			statement = connection.prepareStatement("SELECT * FROM d_weather where date=?");
			statement.setString(1, shift);
			ResultSet rs = statement.executeQuery();
			boolean exists = rs.next();
			rs.close();
			// The select statement is closed here because the variable is reused, so finally
			// closes only the update or insert statement.
			statement.close();
			if (exists) {
				statement = connection.prepareStatement("update d_weather set weather=? where date=?");
				statement.setString(1, weather);
				statement.setString(2, shift);
			} else {
				statement = connection.prepareStatement("insert into d_weather (date,weather) values (?,?)");
				statement.setString(1, shift);
				statement.setString(2, weather);
			}
			statement.executeUpdate();
		} catch (Exception e) {
			System.err.println(DbUtil.getClassName() + "." + Thread.currentThread().getStackTrace()[1].getMethodName() + " : " + e);
		} finally {
			try {
				statement.close();
			} catch (Exception e) {
			}
		}
	}
}
