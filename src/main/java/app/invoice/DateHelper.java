/*
 * Static helpers for 西元 dates and times, the current month, two-month 發票期別 and the rounding or
 * text form of amounts. The date and time methods read the system clock fresh on each call, so two
 * calls can fall on either side of midnight or of a second boundary. Period methods take a 西元年月
 * yyyyMM, keep its year and only move the month to the period's odd start or even end. 民國, time
 * and number work is passed on to DateUtil, and DateUtil's own 西元 methods call back into this
 * class.
 */
package app.invoice;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 日期、發票期別與數字工具 (static only). 發票期別 is a two-month period: 起月 odd, 迄月 (發票月份) even,
 * months as 西元年月 yyyyMM. Work shared with DateUtil is written once: DateUtil's 西元 date and
 * 發票期別 names call this class, and this class's time, 民國, year and number names call DateUtil.
 */
public class DateHelper {

	/** 西元日期 yyyy/MM/dd, days from today */
	public static String formatDate(int days) {
		// The day offset may be negative, and plusDays rolls over months and years, so -1 on the
		// first of a month gives the previous month's last day.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
	}

	/**
	 * Today's 西元日期 yyyy/MM/dd; dayOfMonth, getDashedDate and currentMonth all cut or rewrite this
	 * text by character position.
	 */
	public static String getDate() { return formatDate(0); }

	/** 西元日期 yyyy-MM-dd */
	public static String getDashedDate() { return getDate().replace('/', '-'); }

	/** 日 dd */
	public static String dayOfMonth() { return getDate().substring(8); }

	/** 日期時間 yyyy/MM/dd HH:mm:ss, seconds from now */
	public static String getDateOffset(int seconds) {
		// Because the offset is in seconds, a large one can move the date part into another day.
		return LocalDateTime.now().plusSeconds(seconds).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
	}

	public static String getDateTime() { return getDateOffset(0); }

	public static String getTime() { return DateUtil.getTime(); }

	/** 民國日期 yyyMMdd, days from today */
	public static String compactDate(int days) { return DateUtil.formatDate(days); }

	/** 班別日期: 民國日期 yyyMMdd of today when date is empty, else date */
	public static String getShift(String date) { return date.length() == 0 ? DateUtil.today() : date; }

	/** 西元年 yyyy */
	public static String getCurrentYear() { return DateUtil.getYear(); }

	/** 西元年月 yyyyMM */
	public static String currentMonth() { return getDate().replace("/", "").substring(0, 6); }

	/** 發票期別起月 (odd) of a 西元年月 yyyyMM */
	public static String monthStart(String month) {
		int m = Integer.parseInt(month.substring(4, 6));
		// m - (m + 1) % 2 keeps an odd month and steps an even month back by one: month 3 gives 3,
		// month 4 gives 3 and month 12 gives 11.
		return month.substring(0, 4) + DateUtil.zeroPad(m - (m + 1) % 2, 2);
	}

	/** 發票期別迄月 (even) of a 西元年月 yyyyMM: the period's 發票月份 */
	public static String monthEnd(String month) {
		int m = Integer.parseInt(month.substring(4, 6));
		// m + m % 2 keeps an even month and steps an odd month forward, so it never goes past 12:
		// month 3 gives 4 and month 12 gives 12.
		return month.substring(0, 4) + DateUtil.zeroPad(m + m % 2, 2);
	}

	/** 目前發票期別 (its 發票月份 yyyyMM) */
	public static String currentPeriod() { return monthEnd(currentMonth()); }

	/**
	 * A period is named by its even 發票月份, so its start is the odd month just before it.
	 */
	public static String periodStart(String period) { return monthStart(period); }

	/**
	 * An even month comes back unchanged, so a period maps to itself.
	 */
	public static String periodEnd(String period) { return monthEnd(period); }

	/** 西元 yyyy... → 民國 yyy... (rest kept), e.g. 202403 → 11303 */
	public static String toDisplayDate(String date) {
		// Only the first four characters are converted, so yyyyMM and yyyyMMdd both work; a 民國
		// year under 100 is padded to three digits, e.g. 99 becomes 099.
		return DateUtil.zeroPad(Integer.parseInt(date.substring(0, 4)) - 1911, 3) + date.substring(4);
	}

	/** 民國年月 yyyMM of a 西元年月 yyyyMM, of the current month when empty */
	public static String formatMonth(String month) { return toDisplayDate(month.length() == 0 ? currentMonth() : month); }

	/**
	 * The width is a minimum, so a number with more digits is not cut.
	 */
	public static String zeroPad(int value, int width) { return DateUtil.zeroPad(value, width); }

	public static double roundTo(double value, int digits) { return DateUtil.round(value, digits); }

	/** a × b 四捨五入 */
	public static double multiply(double a, double b, int digits) { return DateUtil.round(a, b, digits); }

	/**
	 * Same arithmetic as multiply: the exact product is rounded once.
	 */
	public static double calcTax(double amount, double rate, int digits) { return DateUtil.round(amount, rate, digits); }

	/** 單價 = 金額 / 數量 四捨五入 */
	public static double calcAmount(double amount, int qty, int digits) { return DateUtil.round(amount / qty, digits); }

	/** Text with exactly digits decimals, e.g. formatNumber(2.5, 3) = "2.500" */
	public static String formatNumber(double value, int digits) {
		// Unlike roundTo, the text keeps its trailing zeros and never uses exponent notation,
		// because toPlainString is used.
		return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
	}

	/** Writes text (UTF-8) to the file at path, replacing it */
	public static void writeFile(String path, String text) throws IOException {
		// Files.write with no options creates the file or truncates an existing one; it does not
		// create parent folders, and an IOException reaches the caller.
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}
}
