/*
 * Binds CellTipListener's per-cell tooltip behaviour to the showLargeTable table.
 */
package ui.dialog;

import org.eclipse.swt.widgets.Table;

/** MouseHover of the showLargeTable table: shows the cell's text as tooltip. */
final class LargeTableMouseHoverListener extends CellTipListener {

	LargeTableMouseHoverListener(Table table) {
		super(table);
	}

}
