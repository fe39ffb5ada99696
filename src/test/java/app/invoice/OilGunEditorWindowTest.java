/*
 * Opens OilGunEditorWindow on sample shift 1151204_1 and drives it from a timer that fires once
 * the window is up. The timer picks island 02, toggles the checks through the first column's
 * header, recalculates and exits, recording what it saw in shown. A display paint filter records
 * every value the progress bar was painted at. After the window closes, the test compares the
 * recorded values with the gun_total rows.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The oil-gun editor on sample shift 1151204_1: island tab, toggled checks, recalculation, exit. */
class OilGunEditorWindowTest {

	@Test
	void checkedGunsOfTheChosenIslandAreRecalculated() throws Exception {
		Display display = Display.getDefault();
		Statement st = AppContext.getConnection().createStatement();
		// Zeroing island 02's figures first makes the recalculated values observable.
		st.executeUpdate("update gun_total set calc_qty=0, calc_amt=0 where shift='1151204_1' and island='02'");
		String[] shown = new String[3];
		// Runs 500 ms after scheduling; by then OilGunEditorWindow.window must hold the open
		// shell.
		display.timerExec(500, () -> {
			Shell w = OilGunEditorWindow.window;
			press(w, "02島");
			Control label = w.getChildren()[2];
			// true when the label is at least as wide as its text needs.
			shown[0] = label + " " + (label.getSize().x >= label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
			Table table = (Table) w.getChildren()[3];
			// A selection event on the header of column 0 toggles the row checks.
			table.getColumn(0).notifyListeners(SWT.Selection, new Event());
			press(w, "重新計算");
			shown[1] = table.getItemCount() + " " + table.getItem(0).getText(4) + " " + table.getItem(0).getText(7);
			press(w, "離開");
		});
		// Disposes the window after 15 s if 離開 did not close it.
		display.timerExec(15000, () -> { if (!OilGunEditorWindow.window.isDisposed()) OilGunEditorWindow.window.dispose(); });
		// the values the bar was painted at, while tall enough for its painter's text
		Set<Integer> painted = new TreeSet<>();
		Listener bar = e -> {
			// Bars shorter than 20 pixels are skipped, so only paints with room for the text
			// count.
			if (e.widget instanceof ProgressBar && ((ProgressBar) e.widget).getSize().y >= 20) {
				painted.add(((ProgressBar) e.widget).getSelection());
			}
		};
		display.addFilter(SWT.Paint, bar);
		new Thread(new OilGunEditorWindow(new Shell(display), "1151204_1")).start();
		// The assertions below rely on the window having closed by the time the line above
		// returns.
		display.removeFilter(SWT.Paint, bar);
		assertEquals("Label {02島} true", shown[0]);
		assertTrue(painted.contains(99), "bar shown at 99 while recalculating: " + painted);
		assertEquals("1 40 960", shown[1]);
		// string_agg ordered by gun_no gives one "island:qty/amt" string per shift.
		ResultSet rs = st.executeQuery("select string_agg(island||':'||calc_qty||'/'||calc_amt, ' ' order by gun_no) from gun_total where shift='1151204_1'");
		rs.next();
		// Island 01 keeps its values, and island 02's single gun gets 40/960, the same as the
		// table row.
		assertEquals("01:50/1500 01:20/600 02:40/960", rs.getString(1));
	}
}
