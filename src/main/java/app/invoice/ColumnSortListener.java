/*
 * Sorts the rows of a quick-select table by one column when that column's header is clicked. The
 * handler reads the table's current sort column and direction and decides the new direction. It
 * then reorders the rows in place by disposing and re-creating them. Last, it records the
 * direction on the table so the header shows it.
 */
package app.invoice;

import java.text.Collator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

final class ColumnSortListener implements Listener
{
	private QuickSelectDialog dialog;
	private final int column;
	
	ColumnSortListener(QuickSelectDialog dialog,int column)
	{
		this.dialog = dialog;
		this.column = column; 
	}
	
	/**
	 * Clicking the current sort column flips the direction, and a new column starts ascending.
	 * Rows are insertion-sorted by the column index given at construction.
	 */
	public final void handleEvent(Event event) 
	{
		
		TableItem[] items = dialog.table.getItems();
		Collator collator = Collator.getInstance(Locale.getDefault());
		TableColumn sortColumn = dialog.table.getSortColumn();
		TableColumn current_column = (TableColumn) event.widget;
		
		int dir = dialog.table.getSortDirection();
		if (sortColumn == current_column)
		{
			dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
		}
		else 
		{
			dialog.table.setSortColumn(current_column);
			dir = SWT.UP;
		}			
		final int column_index = this.column;
		
		// Insertion sort: rows 0 to i-1 are already in order, so row i moves in front of the first
		// row it should precede, and equal values never move, which keeps ties in their old order.
		// Example, ascending on b, c, a: c stays after b, then a moves to index 0, giving a, b, c.
		for (int i = 1; i < items.length; i++) 
		{
			String value1 = items[i].getText(column_index);
			for (int j = 0; j < i; j++) 			
			{
				String value2 = items[j].getText(column_index);
				if (dir == SWT.UP)
				{
					//Referred method compare at interface Comparator, Collator is comparator
					if (collator.compare(value1, value2) < 0)
					{
						// The row is rebuilt from its text in every column before the old item is
						// disposed.
						String[] values = new String[dialog.table.getColumnCount()];
						for(int z = 0 ;z<dialog.table.getColumnCount();z++)
							values[z] = items[i].getText(z);								
						items[i].dispose();
						TableItem item = new TableItem(dialog.table,SWT.NONE, j);
						item.setText(values);
						// Disposing and inserting shift the indices, so the array is read again
						// before row i+1 is examined.
						items = dialog.table.getItems();
						
						break;
					}
				}
				else
				{
					if (collator.compare(value1, value2) > 0)
					{
						//get the column count 
						String[] values = new String[dialog.table.getColumnCount()];
						for(int z = 0 ;z<dialog.table.getColumnCount();z++)
							values[z] = items[i].getText(z);
						
						items[i].dispose();
						TableItem item = new TableItem(dialog.table,SWT.NONE, j);
						item.setText(values);
						items = dialog.table.getItems();
						break;
					}						
				}
			}
		}
		dialog.table.setSortDirection(dir);
	}	
}
