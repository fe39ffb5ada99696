/*
 * Moves keyboard focus between the condition text boxes of either dialog: Enter goes forward and
 * Up arrow goes back, and the confirm button takes focus when there is no next or previous box.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

final class FieldKeyListener implements KeyListener {

	private ConditionForm owner;
	private final int index;
	/**
	 * Only the size of this vector is read, to find the last field.
	 */
	private final Vector fields;


	FieldKeyListener(ConditionForm owner, int index, Vector fields) {
		this.owner = owner;
		this.index = index;
		this.fields = fields;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR
				|| e.keyCode == SWT.KEYPAD_CR) {
			// The current box is refocused with the caret at its start before focus moves on.
			owner.texts[index].pack();
			owner.texts[index].setFocus();
			owner.texts[index].setSelection(0);
			// With 4 fields, Enter on index 0 to 2 moves to the next field, while Enter on index 3
			// jumps to confirm.
			if (index < fields.size() - 1) {
				owner.texts[index + 1].setFocus();
				owner.texts[index + 1].setSelection(0);
			} else
				owner.confirmButton.setFocus();
		} else if (e.keyCode == SWT.ARROW_UP) {
			owner.texts[index].pack();
			owner.texts[index].setFocus();
			owner.texts[index].setSelection(0);
			if (index > 0) {
				owner.texts[index - 1].setFocus();
				owner.texts[index - 1].setSelection(0);
			} else
				owner.confirmButton.setFocus();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

}
