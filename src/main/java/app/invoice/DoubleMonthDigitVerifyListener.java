/*
 * Keystroke filter for the month field that vetoes a single typed character that is not a digit.
 */
package app.invoice;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * DoubleMonthInputDialog 年月欄: 只允許數字 (單一字元輸入才檢查, 貼上與刪除不檢查)
 */
final class DoubleMonthDigitVerifyListener implements VerifyListener {

	/**
	 * The dialog argument is accepted but not kept.
	 */
	DoubleMonthDigitVerifyListener(DoubleMonthInputDialog dialog) {
	}

	public final void verifyText(VerifyEvent event) {
		if (event.text.length() == 1 && "0123456789".indexOf(event.text) < 0) {
			event.doit = false;
		}
	}
}
