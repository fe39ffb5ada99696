/*
 * Reuses the invoice module's progress-dialog border painter for the inventory progress shell,
 * given the same shell and display.
 */
package app.inventory;

import app.invoice.CreateDialogBorderPainter;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 盤點進度視窗的藍色外框 (與 app.invoice 的進度視窗外框相同).
 */
final class ShellPaintListener extends CreateDialogBorderPainter {

	ShellPaintListener(Shell shell, Display display) {
		super(shell, display);
	}
}
