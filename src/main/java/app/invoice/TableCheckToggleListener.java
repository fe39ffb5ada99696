package app.invoice;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Inverts the check state of every row of the oil gun table when the event
 * is not a checkbox event.
 */
final class TableCheckToggleListener implements Listener {

	private OilGunEditorWindow owner;

	TableCheckToggleListener(OilGunEditorWindow owner) {
		this.owner = owner;
	}

	/**
	 * Toggles all item checkboxes.
	 *
	 * @param event
	 *            the event
	 */
	public final void handleEvent(final Event event) {

		// Events whose detail is SWT.CHECK are ignored, so ticking one box does not flip every
		// row. Any other event inverts each row's check state.
		if (event.detail != SWT.CHECK) {
			for (int i = 0; i < this.owner.table.getItemCount(); i++) {
				boolean state = this.owner.table.getItems()[i].getChecked();
				this.owner.table.getItems()[i].setChecked(!state);
			}
		}
	}
}
