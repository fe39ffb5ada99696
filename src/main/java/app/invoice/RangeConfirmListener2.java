/*
 * Confirm handler for the range dialog. It replaces the settings' entries with one {Y/N, start,
 * end} triple per row, in row order, marks them confirmed and closes the shell.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RangeConfirmListener2 extends SelectionAdapter {

	private RangeSettingsDialog dialog;

	RangeConfirmListener2(RangeSettingsDialog dialog){
		this.dialog=dialog;
	}

	public final void widgetSelected(SelectionEvent event) {
		AppContext.settings.clearEntries();
		for(int i=0; i<dialog.checkBoxes.length; i++){
			String yn=dialog.checkBoxes[i].getSelection()?"Y":"N";
			String first=dialog.startTexts[i].getText();
			String second=dialog.endTexts[i].getText();
			AppContext.settings.addEntry(new String[]{yn,first,second});
		}
		AppContext.settings.entriesConfirmed=true;
		dialog.shell.close();
	}
}
