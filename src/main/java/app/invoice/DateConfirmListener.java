/*
 * Confirm handler for WeatherDialog. When the date field holds a seven-character date that
 * DateUtil accepts and a weather entry exists, it records the date, saves both values and closes
 * the dialog.
 */
package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MessageBox;

final class DateConfirmListener extends SelectionAdapter {

	private WeatherDialog dialog;
	
	DateConfirmListener(WeatherDialog dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		// A date of the wrong length, or one rejected by DateUtil.isValidDate, makes the click do
		// nothing, with no message shown.
		if(dialog.dateText.getText().length()==7 && DateUtil.isValidDate(dialog.dateText.getText())){
			if(dialog.weatherText.getText().length()>0){
				// The date goes into reportSettings.rocStartDate before saving and closing, so it becomes
				// WeatherDialog's default the next time it opens.
				AppContext.reportSettings.rocStartDate=dialog.dateText.getText();
				WeatherDialog.saveWeather(dialog.dateText.getText(), dialog.weatherText.getText());
				dialog.dialogShell.close();				
			}
			else{
				// An empty weather entry keeps the dialog open and shows a modal error box
				// instead.
				MessageBox box=new MessageBox(dialog.dialogShell,SWT.OK | SWT.ICON_ERROR);
				box.setText("提示訊息");
				box.setMessage("需輸入天氣狀況");
				box.open();									
			}
		}		
	}
}
