/*
 * Binds CellTipListener's per-cell tooltip behaviour to the showTableChoice table.
 */
package ui.dialog;

import org.eclipse.swt.widgets.Table;

/** MouseHover of the showTableChoice table: shows the cell's text as tooltip. */
final class ChoiceMouseHoverListener extends CellTipListener {

	ChoiceMouseHoverListener(Table table) {
		super(table);
	}

}
