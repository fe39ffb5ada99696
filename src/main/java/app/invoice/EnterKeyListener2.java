/*
 * Moves focus on Enter in the year field: with fewer or more than three characters focus stays in
 * the field, with exactly three it moves to the OK button; nothing is submitted and key releases
 * are ignored.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class EnterKeyListener2 implements KeyListener {
    private YearInputDialog dialog;
    EnterKeyListener2(YearInputDialog dialog) {
        this.dialog = dialog;
    }
    public final void keyPressed(KeyEvent event) {
        Text source;

        // The cast assumes the listener is registered only on Text widgets, as YearInputDialog
        // does.
        source = (Text) event.widget;
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
            if (source == dialog.yearText && source.getText().length() != 3) {
                dialog.yearText.setFocus();
            } else if (source == dialog.yearText && source.getText().length() == 3) {
                dialog.okButton.setFocus();
            }
        }
    }
    public final void keyReleased(KeyEvent event) {
    }
}
