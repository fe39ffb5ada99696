/*
 * Overrides the String[] filling because this dialog's Vector holds plain Strings, which the
 * inherited String[] cast would reject with ClassCastException. Each row's single text comes from
 * the inherited rows field.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/** SetData of the showMultiChoice table: its Vector holds one String per row. */
final class MultiChoiceSetDataListener extends RowFillListener {

	MultiChoiceSetDataListener(Vector rows, Table table) {
		super(rows, table);
	}

	@Override
	public void handleEvent(Event event) {
		((TableItem) event.item).setText((String) rows.get(event.index));
	}

}
