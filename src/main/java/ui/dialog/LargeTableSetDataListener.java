/*
 * Reuses RowFillListener's String[]-per-row filling for the rows Vector of the showLargeTable
 * table.
 */
package ui.dialog;

import java.util.Vector;

import org.eclipse.swt.widgets.Table;

/** SetData of the showLargeTable table: fills virtual rows from its Vector. */
final class LargeTableSetDataListener extends RowFillListener {

	LargeTableSetDataListener(Vector rows, Table table) {
		super(rows, table);
	}

}
