/*
 * Rejects non-digit input in editor boxes of numeric columns; other columns accept anything.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * 明細表輸入框的輸入過濾: 數值欄位 (規格型態 N) 只收數字
 */
final class CellVerifyListener implements VerifyListener {
	private boolean numeric;

	CellVerifyListener(TransactionCellListener listener, String fieldKey) {
		for (Object spec : listener.panel.columnSpecs) {
			// Index 1 of a spec holds the field key and index 3 the type. With no matching spec,
			// numeric stays false; with several, the last match wins.
			if (((String[]) spec)[1].equals(fieldKey)) {
				numeric = ((String[]) spec)[3].equals("N");
			}
		}
	}

	public void verifyText(VerifyEvent e) {
		// \d* also matches empty text, so deletions always pass; a paste such as 12a is refused
		// whole.
		e.doit = !numeric || e.text.matches("\\d*");
	}
}
