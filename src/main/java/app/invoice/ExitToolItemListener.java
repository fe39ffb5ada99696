package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Handles the "exit" tool item click on any shift tab's toolbar.
 * Closes the oil gun editor window.
 */
final class ExitToolItemListener extends SelectionAdapter {

	/** All shift toolbars. */
	private final ToolBar[] toolBars;

	/** Shift names (to check which shifts are enabled). */
	private final String[] shiftNames;

	/** The exit tool item. */
	private final ToolItem item;

	ExitToolItemListener(final OilGunEditorWindow owner, final ToolBar[] toolBars, final String[] shiftNames,
			final ToolItem item) {


		this.toolBars = toolBars;
		this.shiftNames = shiftNames;
		this.item = item;
	}

	/**
	 * Disables the toolbars of named shifts, closes the window if the item is
	 * the exit item, and otherwise enables those toolbars again.
	 *
	 * @param e
	 *            the selection event
	 */
	public final void widgetSelected(final SelectionEvent e) {

		// shiftNames must be at least as long as toolBars and hold no null. A toolbar whose shift
		// name is empty is never disabled or enabled here.
		for (int i = 0; i < this.toolBars.length; i++) {
			if (this.shiftNames[i].length() > 0) {
				this.toolBars[i].setEnabled(false);
			}
		}
		// Only the exit item closes the static window. Its toolbars stay disabled because the
		// method returns before re-enabling them.
		if (this.item.getText().equals("離開")) {
			OilGunEditorWindow.window.close();
			return;
		}
		// Any other item re-enables exactly the toolbars disabled above.
		for (int i = 0; i < this.toolBars.length; i++) {
			if (this.shiftNames[i].length() > 0) {
				this.toolBars[i].setEnabled(true);
			}
		}
	}
}
