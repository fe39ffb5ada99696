package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;

final class ShiftConfirmListener extends SelectionAdapter {

	private ShiftWeatherDialog owner;

	ShiftConfirmListener(ShiftWeatherDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(SelectionEvent arg0) {
		// A shift that is not 9 characters or whose date part fails DateUtil.isValid makes the click do nothing,
		// and the dialog stays open.
		if (owner.shiftText.getText().length() != 9 || DateUtil.isValid(owner.shiftText.getText().substring(0, 7)) == false) {
			return;
		}
		if (owner.weatherText.getText().length() > 0) {
			// The name is stored before saving. A failed weather save is only logged, so the
			// dialog still closes.
			AppContext.settings.name = owner.shiftText.getText();
			ShiftWeatherDialog.saveWeather(owner.shiftText.getText(), owner.weatherText.getText());
			owner.shell.close();
		} else {
			MessageBox box = new MessageBox(owner.shell, SWT.ICON_ERROR | SWT.OK);
			box.setText("提示訊息");
			box.setMessage("需輸入天氣狀況");
			box.open();
		}
	}
}
