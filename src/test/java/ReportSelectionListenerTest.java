/*
 * Drives the main window's 3S report button on an AssistWindow and checks what the opened windows
 * show and what is written to the database. Each test builds a map from window title to step with
 * steps(), adds steps for the dialogs its option raises, and hands the map to click(), which
 * presses the button through UiDriver.answer. read() stores each report window's rows in the
 * shared reports map under the window title, in opening order, and the test asserts on that map
 * afterwards. sql() prepares rows beforehand, restores them in finally blocks and reads single
 * values back.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;
import app.invoice.DateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The 3S reports opened from the main window's 3S報表選項 button on the sample shift
 * 1151203_1; each window that opens is answered by the step for its title.
 */
class ReportSelectionListenerTest {
	/**
	 * Shift key as 民國 date plus shift number: 1151203 is 115/12/03, the same day as the 2026/12/03
	 * transaction times used below (115 + 1911 = 2026).
	 */
	private static final String SHIFT = "1151203_1";
	private final Display display = Display.getDefault();
	private AssistWindow panel;
	/** title and rows of each report window, in the order they opened */
	private final Map<String, List<String>> reports = new LinkedHashMap<>();

	@BeforeEach
	void setUp() {
		// MainFrame's static display and shell are set before AssistWindow is built, so each test
		// gets a new open main shell, which tearDown disposes.
		MainFrame.display = display;
		MainFrame.shell = new Shell(display);
		panel = new AssistWindow(MainFrame.shell, SWT.NONE);
		MainFrame.shell.open();
	}

	@AfterEach
	void tearDown() {
		MainFrame.shell.dispose();
	}

	@Test
	void transactionTableEditsByTypingAndPickingLogsAndSorts() throws Exception {
		// Resets the sample rows to mode 1 with an empty remark so the edit logs a known "1 -> 5"
		// change; d_log is emptied so string_agg sees only this test's messages.
		sql("update d_tran_11512 set tran_mode='1', remark='' where shift=?", SHIFT);
		sql("delete from d_log");
		List<String> sorted = new ArrayList<>();
		Map<String, Consumer<Shell>> steps = steps(1, true);
		steps.put("班別 ", s -> press(s, "確認"));
		steps.put("快選視窗", s -> {
			Table t = all(s, Table.class).get(0);
			// Row 1 is selected and then clicked at its own bounds, because the quick-select
			// window reacts to MouseDown rather than to the selection alone.
			t.setSelection(1);
			t.notifyListeners(SWT.MouseDown, at(t.getItem(1).getBounds()));
		});
		steps.put("交易資料瀏覽表", s -> {
			Table list = all(s, Table.class).get(0), detail = all(s, Table.class).get(1);
			list.setSelection(0);
			list.notifyListeners(SWT.Selection, new Event());
			// Clicking cell 1 of detail row 6, the 交易模式 row, opens the quick-select window
			// answered above.
			detail.notifyListeners(SWT.MouseDown, at(detail.getItem(6).getBounds(1)));
			remark(detail);
			// Each header click on column 4 re-sorts the list, so the two passes record ascending
			// ("300 500 1050") and then descending order.
			for (int i = 0; i < 2; i++) {
				list.getColumn(4).notifyListeners(SWT.Selection, new Event());
				sorted.add(column(list, 4));
			}
			read(s);
		});
		click(steps);
		List<String> rows = reports.get("交易資料瀏覽表★ 班別 " + SHIFT);
		assertEquals("07 交易模式 5 23 點數 0", rows.get(6));
		assertEquals("15 油商卡別  31 備註 補登", rows.get(14));
		assertEquals(List.of("300 500 1050", "1050 500 300"), sorted);
		// The new mode and remark must reach the table, not just the screen.
		assertEquals("5 補登", sql("select tran_mode||' '||remark from d_tran_11512 where tran_time='2026/12/03 08:00:00'"));
		String log = sql("select string_agg(message, ',') from d_log");
		assertTrue(log.contains("修改 1151203_1 01 01 2026/12/03 08:00:00 交易模式: 1 -> 5") && log.contains(" 備註:  -> 補登"), log);
	}

	@Test
	void refusedPaymentShowsTheStoredCodeAndIsNotSavedByTheNextEdit() throws Exception {
		// Shared tail of the queries for the 09:15 transaction of the sample shift.
		String where = " from d_tran_11512 where shift=? and tran_time=?", time = "2026/12/03 09:15:00";
		sql("delete from d_log");
		List<String> seen = new ArrayList<>();
		Map<String, Consumer<Shell>> steps = steps(1, true);
		steps.put("班別 ", s -> press(s, "確認"));
		steps.put("快選視窗", s -> pick(s, 0));
		// The prompt's second label holds the refusal text; it is recorded before the prompt is
		// confirmed.
		steps.put("提示視窗", s -> {
			seen.add(all(s, Label.class).get(1).getText().trim());
			press(s, "確認");
		});
		steps.put("交易資料瀏覽表", s -> {
			Table list = all(s, Table.class).get(0), detail = all(s, Table.class).get(1);
			list.setSelection(1);
			list.notifyListeners(SWT.Selection, new Event());
			detail.notifyListeners(SWT.MouseDown, at(detail.getItem(7).getBounds(1)));
			// Recorded after the refused pick, so it shows which code the cell kept.
			seen.add(detail.getItem(7).getText(2));
			remark(detail);
			// Disposed directly instead of through read(), so this window adds nothing to reports.
			s.dispose();
		});
		try {
			click(steps);
			assertEquals("903 補登", sql("select payment||' '||remark" + where, SHIFT, time));
			assertEquals("交易主檔 修改 1151203_1 02 03 2026/12/03 09:15:00 備註:  -> 補登", sql("select string_agg(message, ',') from d_log"));
			// Order matters: the refusal prompt appears during the pick, before the cell text is
			// read, and the cell still shows 903.
			assertEquals(List.of("付款方式原為903 不得改為900", "903"), seen);
		} finally {
			// Restores payment 903 and the empty remark even when an assertion fails, so later
			// runs start from the same row.
			sql("update d_tran_11512 set payment=?, remark='' where shift=? and tran_time=?", "903", SHIFT, time);
		}
	}

	@Test
	void invoiceNumberOpensItsInvoiceDetailOnlyWhenTenCharacters() throws Exception {
		String where = " where shift=? and tran_time='2026/12/03 08:00:00'";
		List<String> opened = new ArrayList<>();
		try {
			// Nine- and ten-character numbers; only the second should open the invoice detail.
			for (String invno : new String[] { "AB0000001", "AB00000001" }) {
				sql("update d_tran_11512 set invoice_no=?" + where, invno, SHIFT);
				Map<String, Consumer<Shell>> steps = steps(1, true);
				steps.put("交易資料瀏覽表", s -> {
					Table list = all(s, Table.class).get(0), detail = all(s, Table.class).get(1);
					list.setSelection(0);
					list.notifyListeners(SWT.Selection, new Event());
					detail.notifyListeners(SWT.MouseDown, at(detail.getItem(9).getBounds(4)));
					read(s);
				});
				steps.put("詢問視窗", s -> press(s, "Yes(是)"));
				steps.put("發票明細編輯作業", this::read);
				click(steps);
				// Invoice windows are recorded with whether their rows contain the number; the map
				// is cleared so each pass records only its own windows.
				reports.forEach((title, rows) -> opened.add(title.startsWith("發票") ? title + " " + String.join(",", rows).contains(invno) : title));
				reports.clear();
			}
		} finally {
			sql("update d_tran_11512 set invoice_no='AB12345678'" + where, SHIFT);
		}
		String tran = "交易資料瀏覽表★ 班別 " + SHIFT;
		// The nine-character pass records only the browse table. In the ten-character pass the
		// detail window is read before the browse table's own read() finishes, so it comes first.
		assertEquals(List.of(tran, "發票明細編輯作業  發票月份 202612 true", tran), opened);
	}

	@Test
	void shiftReportsListTheRowsOfTheAskedShift() {
		String[] expected = { "油槍指數表★ " + SHIFT + "=2", "油品銷售統計表★ " + SHIFT + "=2", "油槽庫存表★ =2", "各島盈虧表★ " + SHIFT + "=2",
				"非現金交易表★ " + SHIFT + "=1", "其它收支明細★ " + SHIFT + "=2", "班報油票明細★ " + SHIFT + "=1" };
		// Options are 1-based here; 5, 10 and 11 ask for a date or range instead of a shift and
		// are tested separately.
		for (int option : new int[] { 2, 3, 4, 6, 7, 8, 9 }) {
			click(steps(option, true));
		}
		List<String> seen = new ArrayList<>();
		reports.forEach((title, rows) -> {
			seen.add(title + "=" + rows.size());
			rows.forEach(r -> assertTrue(title.startsWith("油槽") || r.startsWith(SHIFT + " "), r));
		});
		assertEquals(List.of(expected), seen);
	}

	@Test
	void dailyReportShowsTheChosenDateAndCancelOpensNothing() {
		// Option 10 asks for a date only, so steps() is called without the shift step.
		Map<String, Consumer<Shell>> steps = steps(10, false);
		steps.put("民國年+月+日", s -> {
			type(s, 0, "1151203");
			press(s, "確認");
		});
		click(steps);
		assertEquals(List.of("1151203 101A 九五無鉛汽油 44.2 1348", "1151203 101B 超級柴油 17.8 500"), reports.get("日報統計表★ 1151203"));
		reports.clear();
		// Replaces the date step with a cancel. Nothing may open, and the main shell must be
		// enabled again afterwards.
		steps.put("民國年+月+日", s -> press(s, "取消"));
		click(steps);
		assertTrue(reports.isEmpty());
		assertTrue(MainFrame.shell.getEnabled());
	}

	@Test
	void stockAndUploadReportsOpenTheTableScreenOnTodaysShift() {
		for (int option : new int[] { 5, 11 }) {
			Map<String, Consumer<Shell>> steps = steps(option, false);
			// The range window is confirmed with its default range, which yields today's first
			// shift.
			steps.put("範圍設定視窗", s -> press(s, "確認"));
			click(steps);
		}
		assertEquals(List.of("商品進銷貨統計表★", "各班上傳狀態表★"), List.copyOf(reports.keySet()));
		// Each report holds one row, and that row belongs to shift today_1.
		reports.values().forEach(rows -> assertTrue(rows.size() == 1 && rows.get(0).startsWith(DateUtil.today() + "_1 "), rows.toString()));
	}

	/** picks the option, types the sample shift when asked and reads whatever report opens */
	private Map<String, Consumer<Shell>> steps(int option, boolean shift) {
		Map<String, Consumer<Shell>> steps = new LinkedHashMap<>();
		// pick() takes a zero-based row, so option 2 selects row 1.
		steps.put("3S報表選項", s -> pick(s, option - 1));
		if (shift) {
			steps.put("民國年+月+日_班次", s -> {
				type(s, 0, SHIFT);
				press(s, "確認");
			});
		}
		// The empty title is the step that reads whichever report window opens.
		steps.put("", this::read);
		return steps;
	}

	/** presses 3S報表選項; each window that comes up goes to its step (UiDriver.answer) */
	private void click(Map<String, Consumer<Shell>> steps) {
		// buttons[2] is the 3S報表選項 button.
		answer(steps, () -> panel.buttons[2].notifyListeners(SWT.Selection, new Event()));
	}

	/** notes a report window's rows (cells joined by blanks) and closes it */
	private void read(Shell s) {
		// The last table in the shell is read, which is the detail table when the window has a
		// list and a detail table.
		Table t = all(s, Table.class).get(all(s, Table.class).size() - 1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < t.getItemCount(); i++) {
			rows.add(row(t, i));
		}
		// A second window with the same title replaces the earlier rows.
		reports.put(s.getText(), rows);
		s.dispose();
	}

	/**
	 * Joins the cells of column c from the top row down with single blanks, for example "300 500
	 * 1050".
	 */
	private static String column(Table t, int c) {
		String text = "";
		for (int i = 0; i < t.getItemCount(); i++) {
			text += (i > 0 ? " " : "") + t.getItem(i).getText(c);
		}
		return text;
	}

	/** Types 補登 into the detail table's 備註 cell and confirms it with Enter */
	private static void remark(Table detail) {
		// Cell 5 of row 14 holds the 備註 value that appears in the "15 油商卡別  31 備註" row.
		detail.notifyListeners(SWT.MouseDown, at(detail.getItem(14).getBounds(5)));
		Text editor = all(detail, Text.class).get(0);
		editor.setText("補登");
		Event enter = new Event();
		// A Traverse event with TRAVERSE_RETURN stands for pressing Enter, which commits the
		// editor's text.
		enter.detail = SWT.TRAVERSE_RETURN;
		editor.notifyListeners(SWT.Traverse, enter);
	}

	/**
	 * Binds every value as a string in order. It returns "" when the statement gives an update
	 * count, and otherwise the first column of the first row.
	 */
	private static String sql(String sql, String... values) throws Exception {
		try (PreparedStatement st = AppContext.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				st.setString(i + 1, values[i]);
			}
			if (!st.execute()) {
				return "";
			}
			ResultSet rs = st.getResultSet();
			rs.next();
			return rs.getString(1);
		}
	}
}
