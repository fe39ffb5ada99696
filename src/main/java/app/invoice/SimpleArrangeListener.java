package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

final class SimpleArrangeListener extends SelectionAdapter {

	private SimpleConditionDialog owner;
	private final Composite composite;

	SimpleArrangeListener(SimpleConditionDialog instance, Composite composite) {
		this.owner = instance;
		this.composite = composite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Repacks the composite and then the shell, so the dialog fits the current field contents.
		composite.pack();
		owner.shell.pack();
		;
	}

}
