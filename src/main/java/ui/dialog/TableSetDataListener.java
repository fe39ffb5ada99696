/*
 * Reuses RowFillListener's String[]-per-row filling for the rows Vector of the showTable table.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.widgets.Table;

/** SetData of the showTable table: fills virtual rows from its Vector. */
final class TableSetDataListener extends RowFillListener {

	TableSetDataListener(Vector rows, Table table) {
		super(rows, table);
	}

}
