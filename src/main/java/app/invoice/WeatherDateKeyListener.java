/*
 * Handles Enter in the weather dialog's date and weather fields. It moves focus and, when the date
 * has exactly 7 characters, loads that date's weather from queryWeather. One instance is shared by
 * both fields and tells them apart by identity.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

/**
* 日期・天氣テキストフィールドリスナ
*/
final class WeatherDateKeyListener implements KeyListener {

    /** Window Dialog */
    private WeatherDialog dialog;

    /**
     * コンストラクタ
     * @param dialog
     */
    WeatherDateKeyListener(final WeatherDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /* (非 Javadoc)
     * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
     */
    @Override
    public final void keyPressed(final KeyEvent event) {

        // The cast holds because the listener is only added to the two Text fields.
        final Text text = (Text) event.widget;

        // Keys other than Enter and keypad Enter are ignored.
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {

            // A date with any length other than 7 keeps focus in the date field, because
            // queryWeather would return nothing for it.
            if (text == this.dialog.dateText && text.getText().length() != 7) {
                this.dialog.dateText.setFocus();
            } else if ((text == this.dialog.dateText && text.getText().length() == 7)) {
                // The lookup runs on every Enter with a 7-character date, even when the date is
                // unchanged, and it replaces whatever was typed in the weather field.
                final String[] weather = WeatherDialog.queryWeather(this.dialog.dateText.getText());
                final String weather2 = weather[0];
                // "false" means a row exists under the exact date, so the weather field and its
                // quick-select button are locked. "true" covers both a "_2" hit and no row at all.
                final boolean editable = weather[1].equals("true");
                this.dialog.weatherText.setText(weather2);
                // The weather field is focused only for a moment; focus ends on confirm.
                this.dialog.weatherText.setFocus();
                this.dialog.weatherText.setEditable(editable);
                this.dialog.weatherCalendarButton.setEnabled(editable);
                this.dialog.confirmButton.setFocus();
            } else if ((text == this.dialog.weatherText && text.getText().length() == 0)) {
                this.dialog.weatherText.setFocus();
            } else {
                // Reached for a non-empty weather field, and for any other widget carrying this
                // listener.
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
