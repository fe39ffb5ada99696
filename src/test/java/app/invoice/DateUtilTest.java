package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rules of DateUtil / DateHelper: 民國 dates, 發票期別, validity checks, licence cipher, rounding. */
class DateUtilTest {

	@Test
	void rocDatesConvertAcrossYearEnds() {
		assertEquals("1140101", DateUtil.addDays("1131231", 1));
		assertEquals("1130229", DateUtil.shiftDate("1130301", -1));
		assertEquals("202405", DateUtil.toYearMonth("1130517"));
		assertEquals("11303", DateHelper.toDisplayDate("202403"));
		assertEquals("1140102", DateUtil.addMonths("1131102", 2));
		assertEquals(14, DateUtil.monthsBetween("11403", "11301"));
	}

	@Test
	void invoicePeriodsAreTwoMonthsStartingOdd() {
		assertEquals("202405", DateHelper.periodStart("202406"));
		assertEquals("202406", DateHelper.periodEnd("202405"));
		assertEquals("202406", DateHelper.periodEnd("202406"));
		assertEquals("202412", DateUtil.toDateKey("202411"));
	}

	@Test
	void validityOfDatesMonthsShiftsAndAddresses() {
		assertTrue(DateUtil.isValidDate("1130229"));
		assertFalse(DateUtil.isValidDate("1120229"));
		assertTrue(DateUtil.isValidDate("2024/02/29"));
		assertFalse(DateUtil.isValidDate("2023/02/29"));
		assertFalse(DateUtil.isValidRocMonth("11313"));
		assertTrue(DateUtil.isValid("1130501_2"));
		assertFalse(DateUtil.isValid("1130532_1"));
		assertTrue(DateUtil.isValidAddress("192.168.0.255"));
		assertFalse(DateUtil.isValidAddress("10.0.256.1"));
		assertFalse(DateUtil.isValidAddress("10.0.1"));
	}

	@Test
	void licenceCipherRoundTripsAndRefusesDamagedText() {
		String code = DateUtil.encrypt("k", "ns_station@20881231@彭大偉", false);
		assertEquals("ns_station@20881231@彭大偉", DateUtil.encrypt("k", code, true));
		assertNull(DateUtil.encrypt("other", code, true));
		char c = code.charAt(20);
		assertNull(DateUtil.encrypt("k", code.substring(0, 20) + (c == 'A' ? 'B' : 'A') + code.substring(21), true));
	}

	@Test
	void roundWithRateGivesTheTaxOfTheNetAmount() {
		// 1050 含稅 at 5%: net 1000, tax 50
		assertEquals(50.0, DateUtil.round(1050 / 1.05, 0.05, 0));
		assertEquals(2.35, DateUtil.round(2.345, 2));
	}
}
