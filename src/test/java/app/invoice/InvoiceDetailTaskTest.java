/*
 * Tests the invoice-detail task on month 209912. Before each test, month 209912 is rebuilt as a
 * copy of the inv202612 tables. open parks the task's window in the screen's lower-right corner
 * and runs the steps in it. The steps answer the dialogs the task raises through answer, and
 * answer the native boxes through answerLater's clicks in that corner. The results are then
 * checked in the task's widgets or read back from inv209912_x with value.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.function.Consumer;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 發票明細編輯作業 on a copy of the sample month (209912), driven through its buttons. The native
 * message boxes open centred on the task's window, which the tests park in the screen's lower right
 * corner, so a click there answers Yes (or OK).
 */
class InvoiceDetailTaskTest {
	private final Display display = Display.getDefault();
	/**
	 * Set only after the last step has run, so open can tell a finished run from one the task
	 * closed early.
	 */
	private boolean done;

	@BeforeEach
	void copySampleMonth() throws Exception {
		// Dropped and copied again before each test, so every test starts from the same rows and
		// edits never reach the source month.
		AppContext.invoiceConnection().createStatement().execute("DROP TABLE IF EXISTS inv209912_x, inv209912_detl;"
				+ " CREATE TABLE inv209912_x AS TABLE inv202612_x; CREATE TABLE inv209912_detl AS TABLE inv202612_detl");
	}

	@Test
	void listOpensOnTheInvoiceThenSelectsAndFilters() {
		open("AB00000005", task -> {
			Table table = all(task, Table.class).get(0);
			assertEquals(11, table.getItemCount());
			// Opening on AB00000005 selects its row, which is index 4 of the eleven.
			assertEquals(4, table.getSelectionIndex());
			assertTrue(all(task, Label.class).get(0).getText().equals("上傳日期 2026/12/05"));
			String footer = all(task, Text.class).get(0).getText();
			assertTrue(footer.startsWith("隨機碼 : 3685    總計 : 525") && footer.contains("九五無鉛汽油  數量 15"), footer);
			press(task, "全選");
			assertEquals(11, checked(table));
			press(task, "反向選取");
			assertEquals(0, checked(table));
			table.getItem(0).setChecked(true);
			press(task, "反向選取");
			// With one of eleven rows checked, inverting leaves the other ten checked.
			assertEquals(10, checked(table));
			press(task, "全不選");
			assertEquals(0, checked(table));
			// answer runs the mapped steps when a dialog with that title opens, while the second
			// argument opens it.
			answer(Map.of("範圍設定視窗", range -> {
				all(range, Button.class).get(0).setSelection(true);
				type(range, 0, "AB00000007");
				type(range, 1, "AB00000010");
				press(range, "確認");
			}), () -> press(task, "查詢"));
			// The range AB00000007 to AB00000010 includes both ends, so four invoices are listed.
			assertEquals(4, table.getItemCount());
			assertTrue(all(task, Label.class).get(1).getText().startsWith("共 4 張   作廢 0 張   已上傳 0 張"));
		});
	}

	@Test
	void randomCodeChangesOnlyForAPaperInvoice() throws Exception {
		open("", task -> {
			Table table = all(task, Table.class).get(0);
			table.getItem(1).setChecked(true);
			// With only row 1 checked, one native box appears. AB00000002 keeps its code, as
			// checked after the task closes.
			answerLater(1);
			press(task, "更改隨機碼");
			table.getItem(1).setChecked(false);
			table.getItem(0).setChecked(true);
			answer(Map.of("條件輸入視窗", dialog -> {
				type(dialog, 0, "1234");
				// Queued before 確認 because the two native boxes that follow it would block any
				// later call.
				answerLater(2);
				press(dialog, "確認");
			}), () -> press(task, "更改隨機碼"));
		});
		assertEquals("1234", value("random_code", "AB00000001"));
		// AB00000002 still has its sample code, so the first attempt changed nothing.
		assertEquals("1474", value("random_code", "AB00000002"));
	}

	@Test
	void gunRangeIsRenumbered() throws Exception {
		open("", task -> {
			answer(Map.of("快速異動發票號碼", dialog -> {
				String[] values = { "01", "02", "AB00000009", "AB00000012", "AB00000020" };
				for (int i = 0; i < values.length; i++) {
					type(dialog, i, values[i]);
				}
				answerLater(2);
				press(dialog, "確認");
			}), () -> press(task, "異動號碼"));
			assertEquals("超級柴油", InvoiceDetailTask.getProductName());
			// Row 10 is the last of the eleven rows; after renumbering it shows AB00000022.
			assertEquals("AB00000022", all(task, Table.class).get(0).getItem(10).getText(0));
		});
		assertEquals("1260", value("amount", "AB00000022"));
		// null means no row is left for AB00000009 after the renumbering.
		assertNull(value("amount", "AB00000009"));
		ResultSet rs = AppContext.invoiceConnection().createStatement().executeQuery("SELECT amount FROM inv209912_detl WHERE inv_no='AB00000021'");
		assertTrue(rs.next() && rs.getInt(1) == 1050);
	}

	@Test
	void checkedCarrierInvoiceIsCancelledForReprint() throws Exception {
		open("", task -> {
			Table table = all(task, Table.class).get(0);
			table.getItem(1).setChecked(true);
			table.getItem(2).setChecked(true);
			answer(Map.of("請選擇取消方式", choice -> {
				// Selecting row 0 of the choice table picks its first option before the confirm.
				all(choice, Table.class).get(0).setSelection(0);
				answerLater(2);
				press(choice, "確認");
			}), () -> press(task, "重傳"));
		});
		assertEquals("", value("carrier_id", "AB00000002"));
		assertEquals("", value("upload_date", "AB00000002"));
		assertEquals("載具取消", value("remark", "AB00000002"));
		// AB00000003 was also checked but keeps its upload date; only AB00000002 was cleared.
		assertEquals("20261205", value("upload_date", "AB00000003"));
	}

	@Test
	void checkReportIsWrittenAsPdfOnlyForARangeWithInvoices() throws Exception {
		File dir = Files.createTempDirectory("invcheck").toFile();
		// Ends with a separator, so a file name can be appended directly; the directory starts
		// empty.
		AppContext.settings.tempDir = dir.getPath() + File.separator;
		open("AB00000001", task -> {
			answer(Map.of("條件輸入視窗", dialog -> {
				// A number outside the copied month finds nothing. One native box is answered and
				// no file is written.
				type(dialog, 0, "ZZ00000001");
				answerLater(1);
				press(dialog, "確認");
			}), () -> press(task, "檢查表"));
			assertEquals(0, dir.list().length);
			answer(Map.of("條件輸入視窗", dialog -> {
				// The dialog starts with the number the task was opened on.
				assertEquals("AB00000001", all(dialog, Text.class).get(0).getText());
				// With 12 in the second field, the report counts twelve invoices, as the summary
				// below shows.
				type(dialog, 1, "12");
				press(dialog, "確認");
			}), () -> press(task, "檢查表"));
		});
		// The empty check above and this one file mean that only the second run wrote a PDF.
		File pdf = dir.listFiles()[0];
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		// of AB00000001-12 in the sample month: 11 is missing, 3 voided, 7-10 and 12 not uploaded
		assertTrue(text.contains("共 12 張   缺號 1 張   作廢 1 張   未上傳 5 張"), text);
		pdf.delete();
		dir.delete();
	}

	private static String value(String column, String invoiceNo) throws Exception {
		// The column name is joined into the SQL, so only the fixed names used in these tests go
		// here.
		PreparedStatement st = AppContext.invoiceConnection().prepareStatement("SELECT " + column + " FROM inv209912_x WHERE inv_no=?");
		st.setString(1, invoiceNo);
		ResultSet rs = st.executeQuery();
		return rs.next() ? rs.getString(1) : null;
	}

	/** Opens the task over a fresh parent and runs steps in its window, then closes it; a guard ends a stuck run. */
	private void open(String invoiceNo, Consumer<Shell> steps) {
		Shell parent = new Shell(display);
		Runnable guard = parent::dispose;
		// A 60-second limit, longer than the dialog tests, since each run spans several dialogs
		// and native boxes.
		display.timerExec(60000, guard);
		done = false;
		try {
			answer(Map.of("發票明細編輯作業", task -> {
				Rectangle screen = display.getBounds();
				// A 20×20 window in the corner makes boxes centred on it sit there too, where
				// answerLater clicks.
				task.setBounds(screen.width - 20, screen.height - 20, 20, 20);
				steps.accept(task);
				done = true;
				task.close();
			}), () -> new InvoiceDetailTask(parent, "發票明細編輯作業", "209912", "E", "", new int[] { 0, 1 }, new int[] { 10, 19 }, invoiceNo, false));
		} finally {
			display.timerExec(-1, guard);
			parent.dispose();
		}
		// Fails if the task closed before the steps finished and reached done = true.
		assertTrue(done, "the task ended before the last step");
	}

	/** Clicks the screen's lower right corner (Yes or OK of the next native boxes) count times */
	private void answerLater(int count) {
		for (int i = 1; i <= count; i++) {
			// Clicks are spaced 800 ms apart, so each one lands after its box has opened. The
			// point (width − 20, height − 8) lies inside the parked window's area.
			display.timerExec(800 * i, () -> {
				Rectangle screen = display.getBounds();
				for (int type : new int[] { SWT.MouseMove, SWT.MouseDown, SWT.MouseUp }) {
					Event e = new Event();
					e.type = type;
					e.x = screen.width - 20;
					e.y = screen.height - 8;
					e.button = 1;
					display.post(e);
				}
			});
		}
	}

	/**
	 * Counts checked rows by walking all items; it does not use the selection.
	 */
	private static int checked(Table table) {
		int n = 0;
		for (TableItem item : table.getItems()) {
			n += item.getChecked() ? 1 : 0;
		}
		return n;
	}
}
