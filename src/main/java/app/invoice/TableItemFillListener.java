package app.invoice;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableItemFillListener implements Listener{
	
	private QuickSelectDialog dialog; 
	
	TableItemFillListener(QuickSelectDialog dialog){
		this.dialog = dialog;
	}
	
	/**
	 * Fills rows for a virtual table from event.index onward, up to pageSize rows, capped at the
	 * item count. For example, index 40, pageSize 20 and count 50 fill rows 40 to 49. dialog.rows
	 * must hold an entry for every index that gets filled.
	 */
	public final void handleEvent(Event event){
		
		// While filterRows' removeAll empties the table, GTK can ask for index -1: nothing to fill then.
		int startIndex = Math.max(event.index, 0);
		int endIndex;
		endIndex = Math.min(startIndex + dialog.pageSize,dialog.table.getItemCount()); 
		
		for (int i = startIndex; i < endIndex; i++) 
		{
            TableItem row = dialog.table.getItem(i);
            row.setText((String[]) dialog.rows.get(i));
        }
	}
}
