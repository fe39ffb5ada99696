/*
 * Binds CellTipListener's per-cell tooltip behaviour to the showTable table.
 */
package ui.dialog;

import org.eclipse.swt.widgets.Table;

/** MouseHover of the showTable table: shows the cell's text as tooltip. */
final class TableMouseHoverListener extends CellTipListener {

	TableMouseHoverListener(Table table) {
		super(table);
	}

}
