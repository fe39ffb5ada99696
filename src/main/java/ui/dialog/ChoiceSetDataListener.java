/*
 * Reuses RowFillListener's String[]-per-row filling for the rows Vector of the showTableChoice
 * table.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.widgets.Table;

/** SetData of the showTableChoice table: fills virtual rows from its Vector. */
final class ChoiceSetDataListener extends RowFillListener {

	ChoiceSetDataListener(Vector rows, Table table) {
		super(rows, table);
	}

}
