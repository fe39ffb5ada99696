/*
 * Test helpers that drive SWT windows in place of a user. They walk a composite's control tree to
 * find widgets by type, label or position, fire Selection listeners instead of clicking, and build
 * or post mouse and key events. The dialog helpers whenOpen and answer schedule work with
 * Display.timerExec, so it runs inside the event loop a blocking dialog keeps spinning. That means
 * they must be called on the UI thread, before the action that opens the dialog.
 */
package ui.dialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/** The UI tests' shared helpers: find controls in a window, press its buttons, build input events. */
public final class UiDriver {

	/** The controls of the type below c, depth first in the order they were made */
	public static <T> List<T> all(Composite c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// Recursion comes after the type check, so a matching composite is listed before its
			// own descendants; child shells are not in getChildren, so dialogs are not searched.
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	/** Presses the first button with the label as its text or tool tip, else the first tool item with it as text */
	public static void press(Composite c, String label) {
		for (Button b : all(c, Button.class)) {
			if (label.equals(b.getText()) || label.equals(b.getToolTipText())) {
				// notifyListeners only runs the listeners with an empty event, so a check or radio
				// button's selection state is not changed.
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		// Tool items are searched only when no Button matched, and they match on text alone, not
		// tool tip.
		for (ToolBar bar : all(c, ToolBar.class)) {
			for (ToolItem item : bar.getItems()) {
				if (label.equals(item.getText())) {
					item.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Selects the row of the first table and presses 確認 */
	public static void pick(Shell dialog, int row) {
		// setSelection fires no Selection event, so only the confirm button's listener sees the
		// chosen row; a dialog with no table fails on get(0).
		all(dialog, Table.class).get(0).setSelection(row);
		press(dialog, "確認");
	}

	public static void type(Composite c, int field, String text) {
		// The field index counts Text controls in depth-first order, so 1 is the second text box
		// found.
		all(c, Text.class).get(field).setText(text);
	}

	/** The input right after the label */
	public static Control field(Shell dialog, String label) {
		for (Label l : all(dialog, Label.class)) {
			Control[] siblings = l.getParent().getChildren();
			// The loop stops one short of the end, so a label that is its parent's last child has
			// no input and is skipped.
			for (int i = 0; i < siblings.length - 1; i++) {
				if (siblings[i] == l && l.getText().equals(label)) {
					return siblings[i + 1];
				}
			}
		}
		throw new AssertionError("no field " + label);
	}

	/** The cells of a table row joined by blanks */
	public static String row(Table t, int i) {
		// With zero columns the result is the empty string, and with cells "A" and "B" it is "A
		// B".
		String[] cells = new String[t.getColumnCount()];
		for (int j = 0; j < cells.length; j++) {
			cells[j] = t.getItem(i).getText(j);
		}
		return String.join(" ", cells);
	}

	/** A left-button mouse event near the left end of the bounds, halfway down */
	public static Event at(Rectangle bounds) {
		Event e = new Event();
		// For bounds x=10, y=20, height=30 the point is (15, 35), in the same coordinates as the
		// bounds.
		e.x = bounds.x + 5;
		e.y = bounds.y + bounds.height / 2;
		e.button = 1;
		return e;
	}

	public static Event enter() {
		Event e = new Event();
		// Both fields are set, so listeners that test either keyCode or character see Enter.
		e.keyCode = SWT.CR;
		e.character = SWT.CR;
		return e;
	}

	/** Types Enter on the real keyboard queue, for a native box */
	public static void pressEnter() {
		// Display.post goes through the operating system's queue, so the keys reach the focused
		// native window, which notifyListeners cannot do.
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
			Event e = enter();
			e.type = type;
			Display.getDefault().post(e);
		}
	}

	/** Runs the step on the parent's dialog once its own event loop is up; a dialog left open is closed. */
	public static void whenOpen(Shell parent, Consumer<Shell> step) {
		Display display = parent.getDisplay();
		display.timerExec(500, () -> {
			// This takes the parent's first child shell and throws if none is there after 500 ms.
			Shell dialog = parent.getShells()[0];
			step.accept(dialog);
			// Disposing a dialog still open three seconds after the step lets the blocked open
			// return, so the test does not hang.
			display.timerExec(3000, () -> {
				if (!dialog.isDisposed()) {
					dialog.dispose();
				}
			});
		});
	}

	/**
	 * Runs the action; meanwhile each titled window that comes up on top goes once, after its Shell.open, to the
	 * step of the longest title prefix it has (windows no step names are left alone). Returns the prefixes of the
	 * steps run, in the order their windows came.
	 */
	public static List<String> answer(Map<String, Consumer<Shell>> steps, Runnable action) {
		Display display = Display.getDefault();
		List<String> used = new ArrayList<>();
		Set<Shell> done = new HashSet<>();
		// Single-element arrays let the lambda change this flag and refer to itself, since it can
		// only capture effectively final locals.
		boolean[] running = { true };
		Runnable[] tick = new Runnable[1];
		tick[0] = () -> {
			if (!running[0]) {
				return;
			}
			// Rescheduling first keeps the polling alive through the early returns and any
			// exception below, until running is cleared.
			display.timerExec(100, tick[0]);
			// While this thread's stack is inside Shell.open, the window is not ready yet, so this
			// tick does nothing.
			if (StackWalker.getInstance().walk(f -> f.anyMatch(x -> x.getClassName().equals(Shell.class.getName()) && x.getMethodName().equals("open")))) {
				return;
			}
			for (Shell s : display.getShells()) {
				// Hidden, untitled or disposed windows are skipped, as are those with a visible
				// child shell, so only the topmost window is answered.
				if (s.isDisposed() || s.getText().isEmpty() || !s.isVisible() || Arrays.stream(s.getShells()).anyMatch(Shell::isVisible)) {
					continue;
				}
				// For keys "Save" and "Save As", a window titled "Save As..." goes to "Save As".
				String key = steps.keySet().stream().filter(s.getText()::startsWith).max(Comparator.comparing(String::length)).orElse(null);
				// add returns false for a shell already answered, so a window that stays open
				// across ticks is handled once.
				if (key != null && done.add(s)) {
					used.add(key);
					steps.get(key).accept(s);
				}
			}
		};
		display.timerExec(100, tick[0]);
		try {
			action.run();
		} finally {
			// Clearing the flag even when the action throws makes the next pending tick return
			// without rescheduling.
			running[0] = false;
		}
		return used;
	}
}
