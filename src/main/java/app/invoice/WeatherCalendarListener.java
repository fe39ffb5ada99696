package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class WeatherCalendarListener extends SelectionAdapter {

	private ShiftWeatherDialog owner;

	WeatherCalendarListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent event) {
		// The result is read from the first element of AppContext.reportSettings.items. "null" clears
		// the field, an empty string leaves it, and any other value replaces it.
		new Thread(new QuickSelectDialog(owner.shell, "", "weather", owner.weatherText.getText())).start();
		if (AppContext.reportSettings.items.size() > 0) {
			String weather = (String) AppContext.reportSettings.items.get(0);
			if (weather.equals("null")) {
				owner.weatherText.setText("");
			} else if (weather.length() > 0) {
				owner.weatherText.setText(weather);
			}
		}
	}
}
