/*
 * Re-lays out a condition dialog on click: the field grid is packed to its preferred size first,
 * then the dialog shell is packed to fit around it.
 */
package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

final class ArrangeListener extends SelectionAdapter {

	private ConditionDialog owner;
	private final Composite composite;

	ArrangeListener(ConditionDialog owner, Composite composite) {
		this.owner = owner;
		this.composite = composite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		composite.pack();
		owner.shell.pack();
	}

}
