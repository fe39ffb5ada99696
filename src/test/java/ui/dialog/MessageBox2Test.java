/*
 * Shows each MessageBox2 dialog and drives it from a timer, then checks what the call returns.
 * Before acting, then waits until the dialog's open call has finished, and it arms RESCUE, which
 * disposes a dialog still open after 8 s and sets stuck. After each test, notStuck cancels RESCUE,
 * fails if it fired, and checks that the parent is enabled again. shows screenshots the dialog's
 * table to check that a row is drawn in a given colour.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The six MessageBox2 dialogs, each driven from a timer once it is up and read where the
 * callers read it.
 */
class MessageBox2Test {

	static Display display = Display.getDefault();
	static Shell parent = new Shell(display);
	/**
	 * Set only by RESCUE; once true it fails this test and every test after it.
	 */
	static boolean stuck;
	/** Closes a dialog that its buttons failed to close, so a broken listener fails, not hangs. */
	static final Runnable RESCUE = () -> {
		// MessageBox2.dialog is the dialog most recently shown.
		if (!MessageBox2.dialog.isDisposed()) {
			stuck = true;
			MessageBox2.dialog.dispose();
		}
	};

	/** Runs the action on the next dialog once its own event loop runs (Shell.open also runs timers). */
	static void then(Consumer<Shell> action) {
		display.timerExec(500, new Runnable() {
			public void run() {
				// While a frame named open is on the stack, the timer has fired inside the
				// dialog's opening, so the action is tried again after 100 ms.
				if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getMethodName().equals("open")))) {
					display.timerExec(100, this);
				} else {
					action.accept(MessageBox2.dialog);
				}
			}
		});
		// Armed with every then call; it fires only if the dialog is still open after 8 s.
		display.timerExec(8000, RESCUE);
	}

	/** Whether the table shows on screen a pixel of about the colour (a row drawn in it) */
	static boolean shows(Shell dialog, RGB colour) {
		Table table = all(dialog, Table.class).get(0);
		// The client area is mapped to display coordinates because the GC on the display copies
		// pixels from the screen.
		Rectangle area = display.map(table, null, table.getClientArea());
		GC gc = new GC(display);
		Image shot = new Image(display, area.width, area.height);
		gc.copyArea(shot, area.x, area.y);
		gc.dispose();
		ImageData data = shot.getImageData();
		shot.dispose();
		for (int x = 0; x < data.width; x++) {
			for (int y = 0; y < data.height; y++) {
				RGB c = data.palette.getRGB(data.getPixel(x, y));
				// A pixel matches when its channel differences add up to under 90; for example
				// (230,20,20) against red gives 25 + 20 + 20 = 65.
				if (Math.abs(c.red - colour.red) + Math.abs(c.green - colour.green) + Math.abs(c.blue - colour.blue) < 90) {
					return true;
				}
			}
		}
		return false;
	}

	@AfterEach
	void notStuck() {
		// -1 cancels RESCUE so it cannot fire during a later test.
		display.timerExec(-1, RESCUE);
		assertFalse(stuck, "dialog not closed by its button");
		// The dialog must enable its parent again when it closes.
		assertTrue(parent.getEnabled());
	}

	@Test
	void messageClosesOnOk() {
		then(d -> press(d, "\u78ba\u8a8d"));
		MessageBox2.showMessage(parent, "完成", false);
	}

	@Test
	void confirmAnswersOnlyForItsOwnDialog() {
		then(d -> press(d, "Yes(\u662f)"));
		assertTrue(MessageBox2.confirm(parent, "是否更新?"));
		// Escape closes the next one: the earlier yes must not carry over
		then(d -> d.traverse(SWT.TRAVERSE_ESCAPE));
		assertFalse(MessageBox2.confirm(parent, "是否更新?"));
	}

	@Test
	void tableChoiceReturnsPickedCode() {
		Vector rows = new Vector();
		rows.addElement(new String[] { "1", "載具取消" });
		rows.addElement(new String[] { "2", "統編取消" });
		boolean[] red = {false};
		then(d -> {
			red[0] = shows(d, new RGB(255, 0, 0));
			// Pressing these two labelled buttons in turn makes the call return "2", the code of
			// the second row.
			press(d, "\u5f80\u4e0b");
			press(d, "\u78ba\u8a8d");
		});
		assertEquals("2", MessageBox2.showTableChoice(parent, rows, "請選擇取消方式"));
		assertTrue(red[0], "first row drawn red");
		then(d -> d.traverse(SWT.TRAVERSE_ESCAPE));
		// Closing with Escape returns an empty string, not null or an earlier pick.
		assertEquals("", MessageBox2.showTableChoice(parent, rows, "請選擇取消方式"));
	}

	@Test
	void multiChoiceReturnsRowsToggledByMouse() {
		Vector rows = new Vector(Arrays.asList("92無鉛", "95無鉛", "超級柴油"));
		boolean[] blue = {false};
		then(d -> {
			blue[0] = shows(d, new RGB(0, 0, 255));
			Table table = all(d, Table.class).get(0);
			for (int i : new int[] { 0, 2 }) {
				Rectangle cell = table.getItem(i).getBounds(0);
				Event down = new Event();
				// A MouseDown at the centre of column 0 of a row toggles that row; rows 0 and 2
				// are returned in list order.
				down.x = cell.x + cell.width / 2;
				down.y = cell.y + cell.height / 2;
				table.notifyListeners(SWT.MouseDown, down);
			}
			press(d, "\u78ba\u8a8d");
		});
		// All three rows start unticked, so only the two toggled rows come back.
		assertEquals(Arrays.asList("92無鉛", "超級柴油"), MessageBox2.showMultiChoice(parent, rows, new boolean[3]));
		assertTrue(blue[0], "rows drawn blue");
	}

	@Test
	void tablesCloseOnTheirButton() {
		Vector rows = new Vector();
		rows.addElement(new String[] { "1島", "92無鉛", "無效" });
		boolean[] red = {false, false};
		then(d -> {
			red[0] = shows(d, new RGB(255, 0, 0));
			press(d, "\u95dc\u9589\u8996\u7a97");
		});
		// then is called again before each call, so every dialog gets its own action and its own
		// RESCUE.
		MessageBox2.showTable(parent, rows);
		then(d -> {
			red[1] = shows(d, new RGB(255, 0, 0));
			press(d, "\u95dc\u9589\u8996\u7a97");
		});
		MessageBox2.showLargeTable(parent, "油槍", rows);
		assertArrayEquals(new boolean[] {true, true}, red, "the 無效 row of showTable and the 島 row of showLargeTable drawn red");
	}
}
