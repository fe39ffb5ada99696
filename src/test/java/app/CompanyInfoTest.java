/*
 * Checks that buildQueryRanges for inv_range_e gives inv_date bounds from the odd month that opens
 * the current two-month period to the month after it, written as 民國 year and month.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/** The default range of 零售電子發票號碼 (inv_range_e) is the current two-month invoice period in 民國年月. */
class CompanyInfoTest {

	@Test
	void electronicInvoiceRangeSpansTheCurrentPeriod() {
		LocalDate start = LocalDate.now().withDayOfMonth(1);
		// For example, August (8) steps back to July, so the range is July to August, "11507" to
		// "11508" in 2026.
		if (start.getMonthValue() % 2 == 0) {
			start = start.minusMonths(1);
		}
		assertArrayEquals(new String[] {"inv_date", roc(start), roc(start.plusMonths(1))},
				(String[]) CompanyInfo.buildQueryRanges("inv_range_e").get(0));
	}

	private static String roc(LocalDate d) {
		// 2026 - 1911 = 115, padded to three digits and followed by a two-digit month.
		return String.format("%03d%02d", d.getYear() - 1911, d.getMonthValue());
	}
}
