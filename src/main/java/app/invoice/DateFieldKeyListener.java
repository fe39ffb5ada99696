/*
 * Moves keyboard focus through the date-range dialog when Enter or keypad Enter is pressed in
 * either date field. It reads the dialog's startDateText, endDateText and confirmButton fields, so
 * it must be added only after the dialog has created them. DateRangeDialog2 attaches one shared
 * instance to both fields.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

/**
* 年月日テキストフィールドリスナ
*/
final class DateFieldKeyListener implements KeyListener {

    /** DateRangeDialog2 */
    private DateRangeDialog2 dialog;

    /**
     * コンストラクタ
     * @param dialog
     */
    DateFieldKeyListener(final DateRangeDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
     */
    @Override
    public final void keyPressed(final KeyEvent event) {

        // The cast holds because this listener is only added to Text widgets. Because one instance
        // serves both fields, the identity checks below tell them apart.
        final Text text = (Text) event.widget;

        // Every other key is ignored, so ordinary typing is left to the verifier.
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {

            // A start value that is not 10 characters long keeps focus where it is. Only the
            // length is tested here; the slash positions are checked later by
            // DateRangeConfirmListener.
            if (text == this.dialog.startDateText && text.getText().length() != 10) {
                this.dialog.startDateText.setFocus();
            } else if ((text == this.dialog.startDateText && text.getText().length() == 10)) {
                this.dialog.endDateText.setFocus();
            } else if ((text == this.dialog.endDateText && text.getText().length() != 10)) {
                this.dialog.endDateText.setFocus();
            } else {
                // Reached when the end field holds 10 characters. Enter then puts focus on confirm
                // but does not press it.
                this.dialog.confirmButton.setFocus();
            }
        }
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
     */
    @Override
    public final void keyReleased(final KeyEvent event) {
    }
}
