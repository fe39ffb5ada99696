/*
 * Runs the shift debug analysis of MainController with its progress window, and the NoticeDialog
 * and ItemPickerDialog pickers, against the shared parent shell. Timers armed before each run play
 * the user's part. In debug() the timer reads and closes each 提示視窗 and a paint filter records the
 * progress values. In the picker tests the timer selects or checks rows, and rescue() closes
 * anything still open. Results are read from AnalysisService.completed and the AppContext settings
 * fields the dialogs write to.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Statement;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** Shift debug analysis in its progress window, and the notice and item pickers handing back picks. */
class BackgroundRunTest {

	final Display display = Display.getDefault();
	final Shell parent = new Shell(display);
	/** The values the progress bar was painted at, while tall enough for its painter's text */
	final Set<Integer> painted = new TreeSet<>();

	@Test
	void debugOfAConsistentSampleShiftCompletes() {
		// Turns on the shift totals check so the sample shift goes through every analysis step.
		AppContext.settings.shiftTotalsEnabled = true;
		assertEquals("", debug("1151204_1"));
		assertTrue(AnalysisService.completed);
		assertTrue(painted.size() > 3, "bar shown moving: " + painted);
	}

	@Test
	void debugOfAShiftWithoutDataReportsAndStops() {
		// A shift with no data stops at the first check: its handed-over total is 無資料 and its
		// detail total is 0.0.
		assertEquals("班別 1159999_1 抵扣券明細分析不符\n交班 無資料 / 明細 0.0\n\n", debug("1159999_1"));
		assertFalse(AnalysisService.completed);
	}

	@Test
	void debugStopsAtTheFirstMismatchWithItsMessage() throws Exception {
		Statement st = AppContext.getConnection().createStatement();
		// Cash of 999 against a detail total of 1000 gives a mismatch; the finally block puts 1000
		// back.
		st.executeUpdate("update d_cmn set cash_amt=999 where shift='1151204_1'");
		try {
			assertEquals("班別 1151204_1 現金收入分析不符\n交班 999.0 / 明細 1000.0\n\n", debug("1151204_1"));
		} finally {
			st.executeUpdate("update d_cmn set cash_amt=1000 where shift='1151204_1'");
		}
		assertFalse(AnalysisService.completed);
	}

	/** Debugs the shift; the texts of the messages it shows while it runs are read and the messages closed. */
	String debug(String shift) {
		// One-element arrays let the timer and the lambdas change these values.
		String[] messages = {""};
		boolean[] running = {true};
		// Re-arms itself every second while running. Each 提示視窗 has the labels of its first child
		// composite read, in order, and is then closed.
		display.timerExec(1000, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (running[0] && s.getText().equals("提示視窗")) {
						for (Control c : ((Composite) s.getChildren()[0]).getChildren()) {
							messages[0] += c instanceof Label ? ((Label) c).getText() : "";
						}
						s.dispose();
					}
				}
				if (running[0]) {
					display.timerExec(1000, this);
				}
			}
		});
		Listener bar = e -> {
			// Only bars at least 20 pixels high are counted, the height the existing comment ties
			// to the painter's text.
			if (e.widget instanceof ProgressBar && ((ProgressBar) e.widget).getSize().y >= 20) {
				painted.add(((ProgressBar) e.widget).getSelection());
			}
		};
		// The filter watches paints for the whole display and is removed once the run call
		// returns.
		display.addFilter(SWT.Paint, bar);
		new Thread(new MainController(parent, shift, true)).start();
		display.removeFilter(SWT.Paint, bar);
		// Stops the timer from re-arming, so it doesn't close dialogs in later tests.
		running[0] = false;
		return messages[0];
	}

	@Test
	void noticeDialogHandsBackTheClickedRowsCode() {
		display.timerExec(500, () -> {
			Table table = (Table) parent.getShells()[0].getChildren()[0];
			// Row 1 is selected and a Selection event sent, which must hand back its code, 102.
			table.setSelection(1);
			table.notifyListeners(SWT.Selection, new Event());
		});
		// Armed before the dialog opens, so the rescue can fire while the dialog blocks.
		rescue();
		new Thread(new NoticeDialog(parent, "商品類別", rows())).start();
		assertEquals("102", AppContext.reportSettings.notice);
	}

	@Test
	void itemPickerHandsBackTheCheckedRows() {
		AppContext.settings.pickedItems.clear();
		display.timerExec(500, () -> {
			Shell d = parent.getShells()[0];
			Table table = (Table) d.getChildren()[0];
			table.getItem(0).setChecked(true);
			// Rows 0 and 2 are checked, then the dialog's second child receives a Selection, which
			// must hand back 101 and 103 in row order.
			table.getItem(2).setChecked(true);
			d.getChildren()[1].notifyListeners(SWT.Selection, new Event());
		});
		rescue();
		new Thread(new ItemPickerDialog(parent, "商品類別", rows())).start();
		assertEquals(List.of("101", "103"), AppContext.settings.pickedItems);
	}

	/** A picker its listeners failed to close is closed, so the test fails instead of hanging. */
	void rescue() {
		// Fires five seconds after it is armed, well after the 500 ms step, and closes every shell
		// still open under the parent.
		display.timerExec(5000, () -> {
			for (Shell s : parent.getShells()) {
				s.dispose();
			}
		});
	}

	static Vector rows() {
		Vector rows = new Vector();
		rows.add(new String[] {"101", "油品"});
		rows.add(new String[] {"102", "商品"});
		rows.add(new String[] {"103", "洗車"});
		return rows;
	}
}
