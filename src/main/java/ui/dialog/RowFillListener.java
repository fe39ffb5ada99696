/*
 * Gives each subclass the Vector it reads. rows is package-private so that a subclass such as
 * MultiChoiceSetDataListener can read it with its own cast; row i of the table always shows
 * element i.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * SetData of a virtual MessageBox2 table: fills the requested row with the cells (String[]) of the
 * same index in the dialog's Vector.
 */
abstract class RowFillListener implements Listener {

	Vector rows;

	RowFillListener(Vector rows, Table table) {
		this.rows = rows;
	}

	public void handleEvent(Event event) {
		((TableItem) event.item).setText((String[]) rows.get(event.index));
	}

}
