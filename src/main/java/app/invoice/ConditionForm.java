/*
 * Shared thread base for the condition dialogs, holding the shell, input fields and confirm button
 * that their common field listeners use.
 */
package app.invoice;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The part of ConditionDialog and SimpleConditionDialog that their shared field listeners
 * (FieldKeyListener, InputFilterListener) work on.
 */
abstract class ConditionForm extends Thread implements Runnable {
	Shell shell;

	Text[] texts;

	Button confirmButton;
}
