/*
 * Opens a calendar popup beside the shift calendar button, applies its pick to the shift field,
 * then looks up stored weather for the resulting shift. Both dialog buttons are disabled during
 * this work and enabled again at the end.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

final class ShiftCalendarListener extends SelectionAdapter {

	private ShiftWeatherDialog owner;

	ShiftCalendarListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent arg0) {
		owner.cancel.setEnabled(false);
		owner.confirmButton.setEnabled(false);

		Point p = new Point(owner.shiftCalendarButton.getBounds().x, owner.shiftCalendarButton.getBounds().y);
		new Thread(new CalendarPopupTask(p.x + 250, p.y, "shift", owner.shiftText.getText())).start();

		// A 9-character pick replaces the field, the string "0" clears it, and anything else
		// leaves it unchanged.
		String pickedShift = AppContext.settings.calendarPick;
		if (pickedShift.length() == 9) {
			owner.shiftText.setText(pickedShift);
		} else if (pickedShift.equals("0")) {
			owner.shiftText.setText("");
		}

		// queryWeather returns "" unless the shift is 9 characters long and has a stored row. A
		// found weather value therefore locks the weather field and its picker, while no value
		// unlocks them for manual entry.
		String weather = ShiftWeatherDialog.queryWeather(owner.shiftText.getText());
		owner.weatherText.setText(weather);

		if (weather.length() > 0) {
			owner.weatherText.setEditable(false);
			owner.weatherCalendarButton.setEnabled(false);
		} else {
			owner.weatherText.setEditable(true);
			owner.weatherCalendarButton.setEnabled(true);
		}

		owner.cancel.setEnabled(true);
		owner.confirmButton.setEnabled(true);
	}
}
