package ui.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J11: the six MessageBox2 dialogs, each driven from a timer once it is up and read where the
 * callers read it.
 */
class MessageBox2Test {

	static Display display = Display.getDefault();
	static Shell parent = new Shell(display);
	static boolean stuck;
	/** Closes a dialog that its buttons failed to close, so a broken listener fails, not hangs. */
	static final Runnable RESCUE = () -> {
		if (!MessageBox2.dialog.isDisposed()) {
			stuck = true;
			MessageBox2.dialog.dispose();
		}
	};

	/** Runs the action on the next dialog once its own event loop runs (Shell.open also runs timers). */
	static void then(Consumer<Shell> action) {
		display.timerExec(500, new Runnable() {
			public void run() {
				if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getMethodName().equals("open")))) {
					display.timerExec(100, this);
				} else {
					action.accept(MessageBox2.dialog);
				}
			}
		});
		display.timerExec(8000, RESCUE);
	}

	@AfterEach
	void notStuck() {
		display.timerExec(-1, RESCUE);
		assertFalse(stuck, "dialog not closed by its button");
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
		then(d -> {
			press(d, "\u5f80\u4e0b");
			press(d, "\u78ba\u8a8d");
		});
		assertEquals("2", MessageBox2.showTableChoice(parent, rows, "請選擇取消方式"));
		then(d -> d.traverse(SWT.TRAVERSE_ESCAPE));
		assertEquals("", MessageBox2.showTableChoice(parent, rows, "請選擇取消方式"));
	}

	@Test
	void multiChoiceReturnsRowsToggledByMouse() {
		Vector rows = new Vector(Arrays.asList("92無鉛", "95無鉛", "超級柴油"));
		then(d -> {
			Table table = all(d, Table.class).get(0);
			for (int i : new int[] { 0, 2 }) {
				Rectangle cell = table.getItem(i).getBounds(0);
				Event down = new Event();
				down.x = cell.x + cell.width / 2;
				down.y = cell.y + cell.height / 2;
				table.notifyListeners(SWT.MouseDown, down);
			}
			press(d, "\u78ba\u8a8d");
		});
		assertEquals(Arrays.asList("92無鉛", "超級柴油"), MessageBox2.showMultiChoice(parent, rows, new boolean[3]));
	}

	@Test
	void tablesCloseOnTheirButton() {
		Vector rows = new Vector();
		rows.addElement(new String[] { "1島", "92無鉛", "無效" });
		then(d -> press(d, "\u95dc\u9589\u8996\u7a97"));
		MessageBox2.showTable(parent, rows);
		then(d -> press(d, "\u95dc\u9589\u8996\u7a97"));
		MessageBox2.showLargeTable(parent, "油槍", rows);
	}
}
