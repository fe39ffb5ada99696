/*
 * Moves focus when Enter or keypad Enter is pressed in MonthDialog. Once the month field holds six
 * characters, focus goes to confirm; otherwise it stays on the field. All other keys are ignored.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class MonthKeyListener implements KeyListener {
    private MonthDialog owner;

    MonthKeyListener(MonthDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent event) {

        Text field = (Text) event.widget;

        if (event.keyCode != SWT.CR && event.keyCode != SWT.KEYPAD_CR)
            return;

        if (field == owner.monthField) {
            if (field.getText().length() == 6) {
                owner.confirmButton.setFocus();
                return;
            } else {
                owner.monthField.setFocus();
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
