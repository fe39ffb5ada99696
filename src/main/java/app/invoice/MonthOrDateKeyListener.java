/*
 * On Enter or keypad Enter in the input field of MonthOrDateDialog, focus moves to confirm only
 * when the text has seven characters. With any other length, including a five-character month,
 * focus stays in the field.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class MonthOrDateKeyListener implements KeyListener {
    private MonthOrDateDialog owner;

    MonthOrDateKeyListener(MonthOrDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent event) {

        Text field = (Text) event.widget;

        if (event.keyCode != SWT.CR && event.keyCode != SWT.KEYPAD_CR)
            return;

        if (field == owner.inputField) {
            if (field.getText().length() == 7) {
                owner.confirmButton.setFocus();
                return;
            } else {
                owner.inputField.setFocus();
                return;
            }
        }

        // Enter from any other Text widget sends focus to confirm.
        owner.confirmButton.setFocus();
    }

    @Override
    public final void keyReleased(KeyEvent keyevent) {
    }

}
