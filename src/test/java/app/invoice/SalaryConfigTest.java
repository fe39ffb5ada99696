/*
 * Loads SalaryConfig after rows are inserted into m_salary_vset inside a transaction. It checks
 * which values replace the defaults and which leave them in place. loadWith rolls the transaction
 * back in finally, so the inserted rows and the table rename never remain.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** Salary settings read from m_salary_vset over their defaults (rows added in a transaction rolled back after). */
class SalaryConfigTest {

	@Test
	void wellFormedRowsOverrideDefaultsAndMalformedOnesKeepThem() throws Exception {
		loadWith("insert into m_salary_vset values (1, '加班時數自動計算超過多少小時算加班', '7.456'),"
				+ " (2, '薪資時數計算方式[1]直接登錄[2]上下班打卡', '1.5'), (3, '打卡是否可用讀卡機', 'no'),"
				+ " (4, '薪資上班時數單位(小時)', '0.25'), (5, '每日工作時數最大值', '7.5')", config -> {
			// 7.456 is rounded to two places, giving 7.46.
			assertEquals(7.46, config.overtimeThreshold);
			// 0.25 is stored as 0.3, rounded to one place.
			assertEquals(0.3, config.hourUnit);
			assertEquals(7.5, config.maxDailyHours);
			// '1.5' does not replace the clock mode, so "2" stays.
			assertEquals("2", config.clockMode);
			// 'no' leaves the card-reader flag false.
			assertFalse(config.cardReaderEnabled);
		});
	}

	@Test
	void withoutTheTableTheDefaultsStay() throws Exception {
		// After the rename, loadSettings finds no m_salary_vset, so the inserted 7.456 is never
		// read and the 8.0 default stays.
		loadWith("insert into m_salary_vset values (1, '加班時數自動計算超過多少小時算加班', '7.456');"
				+ " alter table m_salary_vset rename to m_salary_vset_old", config -> assertEquals(8.0, config.overtimeThreshold));
	}

	private static void loadWith(String sql, Consumer<SalaryConfig> check) throws Exception {
		Connection con = AppContext.getConnection();
		con.setAutoCommit(false);
		try {
			// Runs on the same connection that loadSettings reads, so it sees the uncommitted
			// rows.
			con.createStatement().execute(sql);
			SalaryConfig config = new SalaryConfig();
			config.loadSettings();
			check.accept(config);
		} finally {
			con.rollback();
			con.setAutoCommit(true);
		}
	}
}
