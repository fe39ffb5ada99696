/*
 * Drives ConditionDialog, SimpleConditionDialog and RangeSettingsDialog. Each test queues its
 * steps with asyncExec before it builds the dialog. The constructor opens the dialog and runs its
 * own event loop, so the queued steps run inside that loop, and the constructor returns only after
 * 確認 closes the dialog. Each dialog writes its result to shared fields of AppContext.settings,
 * which the test reads once the constructor has returned.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Condition and range dialogs, driven from inside their own event loops. */
class ConditionDialogTest {

	/**
	 * The display is shared by the queued steps and the dialogs they drive.
	 */
	private final Display display = Display.getDefault();
	/**
	 * The steps take parent.getShells()[0] to be the open dialog, so the parent must have no other
	 * child shell open at that moment.
	 */
	private final Shell parent = new Shell(display);

	@Test
	void conditionDialogHandsRecordsBackAndEnterWalksEveryField() {
		// Cleared so that records holds only what this dialog adds.
		AppContext.settings.clearRecords();
		Vector fields = new Vector();
		fields.addElement(new String[] { "起始號碼", "10", "u", "", "" });
		// Only the first field is typed into; this field's last element, 250, comes back unchanged
		// as the second record.
		fields.addElement(new String[] { "檢查張數", "10", "0123456789", "", "250" });
		display.asyncExec(() -> {
			Shell dialog = parent.getShells()[0];
			List<Text> texts = all(dialog, Text.class);
			texts.get(0).setText("AB12345678");
			texts.get(0).setFocus();
			// Enter is sent to the first field, the next-to-last of two, after it takes focus.
			texts.get(0).notifyListeners(SWT.KeyDown, enter());
			// Enter on the next-to-last field goes to the last one, not to 確認
			assertSame(texts.get(1), display.getFocusControl());
			press(dialog, "確認");
		});
		// Blocks until the queued steps press 確認 and the dialog closes.
		new ConditionDialog(parent, "", fields);
		assertTrue(AppContext.settings.active);
		assertEquals(List.of("AB12345678", "250"), AppContext.settings.records);
	}

	@Test
	void simpleConditionDialogRefusesEmptyRequiredFieldThenWritesRowsBack() {
		// Reset so the assertion inside the steps can show that a refused confirm does not set it.
		AppContext.settings.simpleConfirmed = false;
		Vector items = new Vector();
		items.addElement(new String[] { "", "code", "代號", "text", "8", "", "u", "Y", "", "" });
		items.addElement(new String[] { "", "memo", "備註", "text", "8", "", "", "N", "", "" });
		display.asyncExec(() -> {
			Shell dialog = parent.getShells()[0];
			// Item 0 is marked Y and still empty, so the first 確認 raises a message box. The timer
			// presses Enter 800 ms later to dismiss it, and the dialog stays open.
			display.timerExec(800, () -> pressEnter());
			press(dialog, "確認");
			assertFalse(dialog.isDisposed());
			assertFalse(AppContext.settings.simpleConfirmed);
			type(dialog, 0, "A1");
			press(dialog, "確認");
		});
		new SimpleConditionDialog(parent, "", items);
		assertTrue(AppContext.settings.simpleConfirmed);
		// Element 9 of a row holds its entered value. The untouched memo row below keeps its empty
		// string.
		assertEquals("A1", ((String[]) AppContext.settings.simpleConditions.get(0))[9]);
		assertEquals("", ((String[]) items.get(1))[9]);
	}

	@Test
	void rangeSettingsDialogConfirmsTickedAndUntickedRanges() {
		Vector ranges = new Vector();
		ranges.addElement(new String[] { "", "inv_no", "發票號碼", "text", "10", "", "u", "Y", "", "" });
		ranges.addElement(new String[] { "", "amount", "金額", "numeric", "8", "", "i", "Y", "1", "9" });
		display.asyncExec(() -> {
			Shell dialog = parent.getShells()[0];
			List<Text> texts = all(dialog, Text.class);
			texts.get(0).setText("AB00000001");
			texts.get(1).setText("AB00000099");
			// The second check box belongs to the amount range. Unticking it gives "N" with that
			// range's preset bounds of 1 and 9.
			all(dialog, Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).toList().get(1).setSelection(false);
			press(dialog, "確認");
		});
		new RangeSettingsDialog(parent, "", ranges);
		assertTrue(AppContext.settings.entriesConfirmed);
		// Each entry is {tick flag, from, to} in the order of the ranges.
		assertArrayEquals(new String[] { "Y", "AB00000001", "AB00000099" }, (String[]) AppContext.settings.entries.get(0));
		assertArrayEquals(new String[] { "N", "1", "9" }, (String[]) AppContext.settings.entries.get(1));
	}
}
