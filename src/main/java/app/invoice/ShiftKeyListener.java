/*
 * Moves focus on Enter through the shift dialog. A shift of exactly 9 characters triggers a
 * weather lookup: a stored value fills and locks the weather field and jumps to confirm, and no
 * value unlocks the field for typing. An empty weather field keeps focus, and anything else moves
 * focus to confirm.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

final class ShiftKeyListener implements KeyListener {

	private ShiftWeatherDialog owner;

	ShiftKeyListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent event) {
		Text t = (Text) event.widget;
		if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
			if (t == owner.shiftText && t.getText().length() != 9) {
				owner.shiftText.setFocus();
			} else if (t == owner.shiftText && t.getText().length() == 9) {
				String weather = ShiftWeatherDialog.queryWeather(owner.shiftText.getText());
				owner.weatherText.setText(weather);
				// Focus goes to the weather field first and moves on to confirm only when stored
				// weather was found.
				owner.weatherText.setFocus();

				if (weather.length() > 0) {
					owner.weatherText.setEditable(false);
					owner.weatherCalendarButton.setEnabled(false);
					owner.confirmButton.setFocus();
				} else {
					owner.weatherText.setEditable(true);
					owner.weatherCalendarButton.setEnabled(true);
				}
			} else if (t == owner.weatherText && t.getText().length() == 0) {
				owner.weatherText.setFocus();
			} else {
				owner.confirmButton.setFocus();
			}
		}
	}

	public final void keyReleased(KeyEvent e) {
	}
}
