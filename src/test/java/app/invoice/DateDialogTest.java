/*
 * Drives the date, double-month, month-range, year, shift-weather, day-weather and shift-range
 * dialogs through the open helper. open queues the steps, then builds the dialog, whose
 * constructor blocks in its own event loop until a button closes it. Values come back in shared
 * AppContext.settings, reportSettings and selector fields, and the weather dialogs also write to
 * d_weather. A 20-second guard disposes the parent if a step never closes its dialog.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The date, month, year, shift and weather dialogs take a typed or picked value, refuse a
 * bad one and hand it back where their callers read it.
 */
class DateDialogTest {
	/**
	 * Shared by the helpers, the queued steps and every dialog opened here.
	 */
	private final Display display = Display.getDefault();

	@Test
	void reportDateIsPickedFromCalendarAndConfirmed() {
		// Reset shared state so that a value from an earlier test cannot leak in.
		AppContext.settings.rocStartDate = "";
		open(p -> new DateInputDialog2(p), dlg -> {
			// The dialog refuses this seven-digit value, so 確認 leaves it open, as the next
			// assertion checks.
			type(dlg, 0, "1130231");
			press(dlg, "確認");
			assertFalse(dlg.isDisposed());
			// Queued before 快選 opens the calendar popup, so it runs inside the popup's own loop
			// and closes it before the press returns.
			display.asyncExec(() -> {
				Shell popup = popup();
				// SWT months are zero-based, so (2024, 2, 15) is 15 March 2024. The field shows it
				// as 1130315, with 2024 − 1911 = 113.
				all(popup, DateTime.class).get(0).setDate(2024, 2, 15);
				press(popup, "確認");
			});
			press(dlg, "快選");
			assertEquals("1130315", all(dlg, Text.class).get(0).getText());
			press(dlg, "確認");
		});
		// report 10 in ReportSelectionListener reads it so
		assertEquals("1130315", AppContext.selector.getYearMonth());
	}

	@Test
	void doubleMonthTakesOnlyAnEvenMonth() {
		AppContext.reportSettings.doubleMonth = "";
		open(p -> new DoubleMonthInputDialog(p, ""), dlg -> {
			// 202413 has month 13 and 202405 has an odd month; both must leave the dialog open.
			for (String bad : new String[] { "202413", "202405" }) {
				type(dlg, 0, bad);
				press(dlg, "確認");
				assertFalse(dlg.isDisposed(), bad);
			}
			type(dlg, 0, "202406");
			press(dlg, "確認");
		});
		assertEquals("202406", AppContext.reportSettings.doubleMonth);
	}

	@Test
	void monthRangeKeepsItsOwnEndMonth() {
		AppContext.reportSettings.startMonth = "202401";
		AppContext.reportSettings.endMonth = "202403";
		// Confirming without typing must keep both preset months.
		open(p -> new MonthRangeDialog(p), dlg -> press(dlg, "確認"));
		assertEquals("202401", AppContext.reportSettings.startMonth);
		assertEquals("202403", AppContext.reportSettings.endMonth);
	}

	@Test
	void yearIsClearedFromCalendarThenTyped() {
		AppContext.reportSettings.year = "";
		open(p -> new YearInputDialog(p, ""), dlg -> {
			// The popup's 清除 button empties the year field, which is checked once 快選 returns.
			display.asyncExec(() -> press(popup(), "清除"));
			press(dlg, "快選");
			assertEquals("", all(dlg, Text.class).get(0).getText());
			type(dlg, 0, "112");
			press(dlg, "確認");
		});
		assertEquals("112", AppContext.reportSettings.year);
	}

	@Test
	void shiftWeatherChecksTheDateOfTheShiftKeyAndSaves() throws Exception {
		clearWeather("1130501_2");
		AppContext.settings.name = "";
		open(p -> new ShiftWeatherDialog(p, ""), dlg -> {
			type(dlg, 1, "晴天");
			// 1130532_1 has day 32, so it is refused; the weather typed into field 1 stays for the
			// second try.
			type(dlg, 0, "1130532_1");
			press(dlg, "確認");
			assertFalse(dlg.isDisposed());
			type(dlg, 0, "1130501_2");
			press(dlg, "確認");
		});
		assertEquals("1130501_2", AppContext.settings.name);
		// queryWeather reads the stored row back, which shows that the confirm saved it.
		assertEquals("晴天", ShiftWeatherDialog.queryWeather("1130501_2"));
	}

	@Test
	void dayWeatherIsSavedInDWeather() throws Exception {
		clearWeather("1130502");
		AppContext.reportSettings.rocStartDate = "";
		// Taken before the dialog opens; the second reopen below shows this date.
		String yesterday = DateUtil.addDays(DateUtil.today(), -1);
		open(p -> new WeatherDialog(p, ""), dlg -> {
			type(dlg, 0, "1130502");
			type(dlg, 1, "陰天");
			press(dlg, "確認");
		});
		// The flag here reads false, and on reopening the weather field is shown not editable.
		assertArrayEquals(new String[] { "陰天", "false" }, WeatherDialog.queryWeather("1130502"));
		// the dialog catches what its loop throws, so each reopen hands out what it shows
		List<String> shown = new ArrayList<>();
		Consumer<Shell> readAndCancel = dlg -> {
			List<Text> texts = all(dlg, Text.class);
			shown.addAll(List.of(texts.get(0).getText(), texts.get(1).getText(), "" + texts.get(1).getEditable()));
			press(dlg, "取消");
		};
		open(p -> new WeatherDialog(p, ""), readAndCancel);
		assertEquals(List.of("1130502", "陰天", "false"), shown);
		shown.clear();
		// The second reopen starts on yesterday's date, not on the day shown the time before.
		open(p -> new WeatherDialog(p, ""), readAndCancel);
		assertEquals(yesterday, shown.get(0));
	}

	@Test
	void shiftRangeIsHandedBackWithoutTouchingTheStationCode() {
		AppContext.settings.setStationId("N001");
		open(p -> new ShiftRangeDialog(p), dlg -> {
			type(dlg, 0, "1151201_1");
			type(dlg, 1, "1151202_2");
			press(dlg, "確認");
		});
		assertEquals("1151202_2", AppContext.reportSettings.code);
		// Only reportSettings.code receives the end shift; the station code set above is
		// unchanged.
		assertEquals("N001", AppContext.settings.code);
	}

	/**
	 * Deletes any d_weather row for the key, so that the save is checked against an empty slot.
	 */
	private static void clearWeather(String key) throws Exception {
		try (PreparedStatement st = AppContext.getConnection().prepareStatement("delete from d_weather where date=?")) {
			st.setString(1, key);
			st.executeUpdate();
		}
	}

	/** Opens a dialog over a fresh parent and runs steps inside its loop; a guard ends a stuck one. */
	private void open(Consumer<Shell> dialog, Consumer<Shell> steps) {
		Shell parent = new Shell(display);
		// Disposing the parent ends a dialog that is stuck in its loop.
		Runnable guard = parent::dispose;
		display.timerExec(20000, guard);
		// getShells()[0] is read when the step runs, which is after the constructor has opened the
		// dialog.
		display.asyncExec(() -> steps.accept(parent.getShells()[0]));
		try {
			dialog.accept(parent);
		} finally {
			// -1 cancels the guard so that it cannot fire later on another test's parent.
			display.timerExec(-1, guard);
			parent.dispose();
		}
	}

	/**
	 * Searches every shell of the display for the one titled 快選 that is not yet disposed; if none
	 * is found, the test fails.
	 */
	private Shell popup() {
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.getText().equals("快選")) {
				return s;
			}
		}
		throw new AssertionError("no calendar popup");
	}
}
