/*
 * Moves focus through DateRangeDialog on Enter or keypad Enter. A start field with seven
 * characters passes focus to the end field, and a full end field passes it to confirm. A shorter
 * value keeps focus where it is.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class RangeKeyListener implements KeyListener {
    private DateRangeDialog owner;

    RangeKeyListener(DateRangeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent event) {

        Text field = (Text) event.widget;

        if (event.keyCode != SWT.CR && event.keyCode != SWT.KEYPAD_CR)
            return;

        if (field == owner.startField) {
            if (field.getText().length() == 7) {
                owner.endField.setFocus();
                return;
            } else {
                owner.startField.setFocus();
                return;
            }
        }

        if (field == owner.endField) {
            if (field.getText().length() == 7) {
                owner.confirmButton.setFocus();
                return;
            } else {
                owner.endField.setFocus();
                return;
            }
        }

        // A Text widget other than the two fields sends focus straight to confirm.
        owner.confirmButton.setFocus();
    }

    @Override
    public final void keyReleased(KeyEvent keyevent) {
    }

}
