/*
 * Static helpers for 民國 and 西元 date text, checks on user input, rounding, zero padding, file
 * copying and the 授權碼 cipher. 民國 values are built from LocalDate by subtracting 1911 from the year
 * and padding it to three digits, and they are read back by fixed character positions, so inputs
 * must already have the documented length. Month arithmetic works on one month index (year × 12 +
 * month − 1), so adding or subtracting months is plain integer math.
 */
package app.invoice;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日期與共用工具 (static only). Formats: 民國日期 yyyMMdd (year-1911, 3 digits), 民國年月 yyyMM,
 * 班別 yyyMMdd_N, 西元日期 yyyy/MM/dd, 西元年月 yyyyMM, 日期時間 yyyy/MM/dd HH:mm:ss.
 */
public class DateUtil {

	/**
	 * The pattern uses uuuu rather than yyyy because under ResolverStyle.STRICT a yyyy pattern
	 * needs an era and would reject every date; STRICT also refuses a 30th of February instead of
	 * moving it to the month's last day.
	 */
	private static final DateTimeFormatter WESTERN = DateTimeFormatter.ofPattern("uuuu/MM/dd").withResolverStyle(ResolverStyle.STRICT);

	/** 西元日期 yyyy/MM/dd */
	public static String getDate() { return DateHelper.formatDate(0); }

	/** 時間 HH:mm:ss */
	public static String getTime() {
		return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
	}

	/** 日期時間 yyyy/MM/dd HH:mm:ss */
	public static String getDateTime() { return DateHelper.getDateOffset(0); }

	/** 西元年 yyyy */
	public static String getYear() { return String.valueOf(LocalDate.now().getYear()); }

	/** 民國日期 yyyMMdd, days from today */
	public static String formatDate(int days) { return roc(LocalDate.now().plusDays(days)); }

	private static String roc(LocalDate d) {
		// The year is padded to three digits, so a 民國 year under 100 still gives a seven-character
		// date.
		return zeroPad(d.getYear() - 1911, 3) + d.format(DateTimeFormatter.ofPattern("MMdd"));
	}

	/** 今天的民國日期 yyyMMdd */
	public static String today() { return formatDate(0); }

	/** 今天的民國日期 as a number, e.g. 1130501 */
	public static int getToday() { return Integer.parseInt(today()); }

	/** 民國年月 yyyMM */
	public static String currentRocMonth() { return today().substring(0, 5); }

	/** 民國年 yyy */
	public static String currentYear() { return today().substring(0, 3); }

	/** 商品檔 d_prd_ 的年度字尾: 民國年 yyy */
	public static String getTableSuffix() { return currentYear(); }

	/** 民國日期 yyyMMdd plus days */
	public static String addDays(String rocDate, int days) {
		// LocalDate.of throws DateTimeException for a month or day that does not exist, and
		// isValidDate relies on that; plusDays then carries across month and year ends.
		return roc(LocalDate.of(Integer.parseInt(rocDate.substring(0, 3)) + 1911,
				Integer.parseInt(rocDate.substring(3, 5)), Integer.parseInt(rocDate.substring(5, 7))).plusDays(days));
	}

	/** 民國日期 yyyMMdd → 西元年月 yyyyMM */
	public static String toYearMonth(String rocDate) {
		// A three-digit 民國 year plus 1911 gives the four-digit 西元 year, and the month characters
		// are appended after it.
		return (Integer.parseInt(rocDate.substring(0, 3)) + 1911) + rocDate.substring(3, 5);
	}

	/** Months from the 民國年月 (first five characters) of from to that of to */
	public static int monthsBetween(String to, String from) { return monthIndex(to) - monthIndex(from); }

	/** 民國年月 plus months; characters after yyyMM (e.g. the day) are kept */
	public static String addMonths(String rocMonth, int months) {
		int i = monthIndex(rocMonth) + months;
		// Dividing the index by 12 gives the year, and the remainder plus 1 gives the month, so
		// month 12 plus 1 gives index (year + 1) × 12 and that becomes month 01 of the next year.
		return zeroPad(i / 12, 3) + zeroPad(i % 12 + 1, 2) + rocMonth.substring(5);
	}

	private static int monthIndex(String s) {
		// The index counts months from 民國 year 0, so the difference of two indexes is the number
		// of months between them.
		return Integer.parseInt(s.substring(0, 3)) * 12 + Integer.parseInt(s.substring(3, 5)) - 1;
	}

	/** 民國日期 yyyMMdd (7) or 西元日期 yyyy/MM/dd (10) that exists in the calendar */
	public static boolean isValidDate(String s) {
		try {
			// Only a length of exactly 10 takes the 西元 path, parsed with the strict WESTERN
			// pattern.
			if (s.length() == 10) {
				LocalDate.parse(s, WESTERN);
				return true;
			}
			// The text must be exactly seven digits, so letters, signs and any other length fail
			// before any parsing.
			if (!s.matches("\\d{7}")) {
				return false;
			}
			// addDays is called with zero days only for its check: an impossible month or day
			// throws, and the catch below turns that into false.
			addDays(s, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 民國年月 yyyMM */
	public static boolean isValidRocMonth(String s) { return isValidDate(s + "01"); }

	/** 民國日期 yyyMMdd or 班別 yyyMMdd_N must be a real date; any other text must be digits */
	public static boolean isValid(String s) {
		// A 班別 such as yyyMMdd_2 is judged by its date part; any text not in that shape, including
		// a date with a non-digit suffix, must be all digits, so an empty string is false.
		return s.matches("\\d{7}(_\\d)?") ? isValidDate(s.substring(0, 7)) : isDigits(s);
	}

	/** IPv4 address: four parts 0-255 */
	public static boolean isValidAddress(String s) {
		// Each part must be 250-255, 200-249, 100-199 or 0-99 with no leading zero, so 01 and 256
		// both fail.
		return s.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	}

	public static boolean isDigits(String s) { return s.matches("\\d+"); }

	public static boolean isInteger(String s) { return s.matches("-?\\d+"); }

	/**
	 * A minus sign is optional, and a fraction needs digits after the point: 1.5 passes, while 1.
	 * and .5 fail.
	 */
	public static boolean isNumeric(String s) { return s.matches("-?\\d+(\\.\\d+)?"); }

	/** lo <= s <= hi as text */
	public static boolean isBetween(String s, String lo, String hi) {
		// The comparison is on text, not numbers, so the order is only numeric when all three
		// strings have the same length, as fixed-width dates do.
		return s.compareTo(lo) >= 0 && s.compareTo(hi) <= 0;
	}

	/** 四捨五入 to digits decimals */
	public static double round(double value, int digits) {
		// BigDecimal.valueOf goes through the double's shortest decimal text, so round(2.675, 2)
		// gives 2.68, where rounding the binary value would give 2.67.
		return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}

	/** value × rate 四捨五入 (e.g. 稅額 = 未稅金額 × 稅率) */
	public static double round(double value, double rate, int digits) {
		// The product is exact before a single HALF_UP rounding, e.g. 1050 × 0.05 = 52.5 gives 53
		// at 0 digits.
		return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(rate)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}

	/** 補零, e.g. zeroPad(7, 2) = "07" */
	public static String zeroPad(int value, int width) { return String.format("%0" + width + "d", value); }

	/** 星期: 一..六, 日 for a 西元日期 yyyy/MM/dd */
	public static String getWeekday(String date) {
		// getValue runs from 1 (Monday) to 7 (Sunday), so subtracting one indexes the seven
		// characters; text that does not parse under WESTERN throws DateTimeParseException to the
		// caller.
		return String.valueOf("一二三四五六日".charAt(LocalDate.parse(date, WESTERN).getDayOfWeek().getValue() - 1));
	}

	/** Copies the contents of source to target (replaced); a failure is printed */
	public static void copyFile(File source, File target) {
		try {
			// REPLACE_EXISTING lets the copy overwrite target; without it an existing target would
			// make the copy fail.
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// The error is only printed, so the caller cannot tell that the copy failed.
			System.err.println(e);
		}
	}

	/** 授權檔參數: a *.key file that exists */
	public static boolean isValidArgument(String arg) {
		// The suffix test ignores case, so .KEY passes too, and exists() is also true for a folder
		// with that name.
		return arg.toLowerCase().endsWith(".key") && new File(arg).exists();
	}

	/**
	 * 授權碼加解密: AES-GCM with the SHA-256 of key, Base64 of iv + cipher text. Decrypting returns
	 * the plain text, or null when the text is damaged or not made with this key.
	 */
	public static String encrypt(String key, String text, boolean decrypt) {
		try {
			// Key text of any length is hashed to 32 bytes, which gives an AES-256 key.
			SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			if (decrypt) {
				byte[] b = Base64.getDecoder().decode(text);
				// Decryption expects the layout written below: the first 12 bytes are the IV and
				// the rest is cipher text plus its 128-bit tag; a wrong key or a changed byte
				// fails the tag check and ends in the catch.
				c.init(Cipher.DECRYPT_MODE, k, new GCMParameterSpec(128, b, 0, 12));
				return new String(c.doFinal(b, 12, b.length - 12), StandardCharsets.UTF_8);
			}
			byte[] b = new byte[12];
			// A fresh random IV is used on each call, so the same text encrypts to different
			// output every time.
			new SecureRandom().nextBytes(b);
			c.init(Cipher.ENCRYPT_MODE, k, new GCMParameterSpec(128, b));
			byte[] out = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] all = new byte[12 + out.length];
			System.arraycopy(b, 0, all, 0, 12);
			System.arraycopy(out, 0, all, 12, out.length);
			return Base64.getEncoder().encodeToString(all);
		} catch (Exception e) {
			// Every failure returns null, including bad Base64 and decoded text shorter than 12
			// bytes.
			return null;
		}
	}
}
