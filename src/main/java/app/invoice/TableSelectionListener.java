package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableSelectionListener extends SelectionAdapter implements Listener{
	
	private QuickSelectDialog dialog; 
	
	TableSelectionListener(QuickSelectDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Appends every column text of the first selected row to reportSettings, in column order, then
	 * closes the window. An empty selection does nothing.
	 */
	public final void widgetSelected(SelectionEvent e){
		TableItem[] selected = dialog.table.getSelection();
		if(selected.length>0)
		{
			for(int i=0;i<dialog.table.getColumnCount();i++){
				String value = selected[0].getText(i);
				AppContext.reportSettings.addItem(value);
			}
			dialog.window.close();
		}	
	}

	/**
	 * A click (MouseDown) picks the row under the pointer, whether or not the toolkit has moved the
	 * selection there yet. A click on the header, which sorts, has no row under it and picks nothing.
	 */
	public final void handleEvent(Event event){
		TableItem item = dialog.table.getItem(new Point(event.x, event.y));
		if(item!=null){
			dialog.table.setSelection(item);
			widgetSelected(null);
		}
	}
}
