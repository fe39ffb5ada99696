/*
 * Runs InventoryDao against the sample database: shift and gun locks, voiding with point refunds,
 * the stock count from build to adjustment, product lookup, and failure on a missing year table.
 * Each test checks results through query(), which flattens the result rows into one
 * space-separated string. A one-time setup removes adjustments and stock changes left by earlier
 * runs. It also makes sure a current-year product table exists so the date-based suffix resolves.
 */
package app.inventory;

import static org.junit.jupiter.api.Assertions.*;

import app.invoice.AppContext;
import app.invoice.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * InventoryDao against the local PostgreSQL (schema.sql samples): shift and gun locks, voiding with
 * point refunds, product lookup, stock count build (progress dialog), entry and adjustment.
 */
class InventoryDaoTest {

	/**
	 * Runs once before all tests; the current-year table is copied from the 115 sample only when
	 * it doesn't exist yet.
	 */
	@BeforeAll
	static void clearEarlierAdjustments() throws Exception {
		// 前次執行留下的調整單與庫存; 當年度商品檔取 115 年樣本
		AppContext.getConnection().createStatement().execute("delete from d_prd_iox_detl; delete from d_prd_iox; "
				+ "update d_prd_115 set stock_modi=0, stock_real=stock_ini; "
				+ "create table if not exists d_prd_" + DateUtil.getTableSuffix() + " as select * from d_prd_115");
	}

	@Test
	void shiftLockCoversRangeAndRecordsEachLockOnce() throws Exception {
		String lockTime = DateUtil.getDateTime();
		assertTrue(InventoryDao.saveShiftLock("1151201_1", "1151202_2", "1", lockTime, "admin", "鎖定"));
		// Saving the same lock twice must not add rows, which the counts below prove.
		assertTrue(InventoryDao.saveShiftLock("1151201_1", "1151202_2", "1", lockTime, "admin", "鎖定"));
		// the three handed-over shifts of d_cmn plus the lock row already there for 1151202_2
		assertEquals("4 4", query("select count(*), sum(shift_lock) from s_shift_lock where shift between '1151201_1' and '1151202_2'"));
		// Four detail rows carry this lock time, one per locked shift.
		assertEquals("4", query("select count(*) from s_shift_lock_detl where lock_time=?", lockTime));
		String seqs = query("select max(seq), count(*) from s_shift_lock_detl where shift='1151202_2'");
		// The highest seq equals the row count, so each new detail row for that shift took the
		// next number.
		assertEquals(seqs.split(" ")[0], seqs.split(" ")[1]);
		// a 7-character start locks whole months, one _A row each
		assertTrue(InventoryDao.saveGunLock("1151101", "1151201", "1", lockTime, "admin", ""));
		assertEquals("1151101_A 1 1151201_A 1", query("select shift, shift_lock from s_gun_lock order by shift"));
	}

	@Test
	void voidingRefundsPointsAndRestoringDeductsThem() throws Exception {
		Connection con = AppContext.getConnection();
		// The temp table lasts only for this connection's session.
		con.createStatement().execute("create temp table sale (shift text, island text, tran_time text, void_time text);"
				+ "insert into sale values ('1151203_1', '01', '2026/12/03 08:00:00', '')");
		Vector rows = new Vector();
		// Fields are island, transaction time, shift, card id and the 30 points to refund.
		rows.add(new String[] { "01", "2026/12/03 08:00:00", "1151203_1", "12345678", "30" });
		String voidTime = DateUtil.getDateTime();
		assertTrue(InventoryDao.markVoided(con, "sale", rows, voidTime));
		// The card goes from 100 to 130 once the 30 points are refunded.
		assertEquals(voidTime + " 130", query("select void_time, (select balance from rfid where rfid_id='12345678') from sale"));
		// An empty void time restores the row and deducts the points again.
		assertTrue(InventoryDao.markVoided(con, "sale", rows, ""));
		// balance, net of the 補回/扣回 point rows, rows not voided
		assertEquals("100 0 1", query("select balance, (select sum(modpoints) from tran where rfid_id='12345678'), (select count(*) from sale where void_time='') "
				+ "from rfid where rfid_id='12345678'"));
	}

	@Test
	void stockCountIsBuiltEnteredAndAdjusted() throws Exception {
		String time = DateUtil.getDateTime();
		// Builds the count for the shift through the progress dialog.
		assertTrue(InventoryDao.runWithProgress("1151216_1", time, "", "", "", "", "", ""));
		// 前月結存 10 + 入庫 5 - 售出 3; A003 (無商品註記 X) is left out; 999999 = not counted yet
		assertEquals("A001 12 999999 A002 5 999999", query("select id, qty_old, qty_new from d_prd_ivtx_detl where tran_time=? order by seq", time));
		Vector inputs = new Vector();
		inputs.add(new String[] { "A001", "16" });
		// A barcode can stand in for the id, and the quantity " 4" with a leading blank is
		// accepted.
		inputs.add(new String[] { "4710001000028", " 4" });
		assertTrue(InventoryDao.updateCountQuantities(time, inputs));
		// A001 goes from 12 to 16, a gain of 4 (盤盈); A002 goes from 5 to 4, a loss of 1 (盤虧).
		assertEquals("16 盤盈 4 4 盤虧 -1", query("select qty_new, qty_machine from d_prd_ivtx_detl where tran_time=? order by seq", time));
		Vector rows = new Vector();
		rows.add(new String[] { "1", "A001", "4710001000011", "機油", "12", "16" });
		rows.add(new String[] { "2", "A002", "4710001000028", "雨刷", "5", "4" });
		rows.add(new String[] { "3", "A003", "4710001000035", "停售品", "7", "999999" });
		// Row fields are seq, id, barcode, name, old and new quantity; A003 still has 999999,
		// meaning not counted.
		assertTrue(InventoryDao.applyCountAdjustments(time, "1151216_1", rows, false));
		// Adjustment qty = new - old: 16 - 12 = 4 and 4 - 5 = -1; A003 gets no adjustment row.
		assertEquals("A001 4 A002 -1", query("select id, qty from d_prd_iox_detl where tran_time=? order by seq", time));
		// the refreshed stock equals the count; the uncounted A003 keeps its stock
		assertEquals("16 4 7", query("select stock_real from d_prd_115 order by id"));
	}

	@Test
	void productIsFoundByBarcodeIdOrBarcodeMapping() {
		// The cost comes back as text with all its decimals, for example 120.123.
		assertArrayEquals(new String[] { "A001", "機油", "120.123" }, InventoryDao.lookupProduct("4710001000011"));
		assertArrayEquals(new String[] { "A002", "雨刷", "80.0" }, InventoryDao.lookupProduct("A002"));
		assertArrayEquals(new String[] { "A002", "雨刷", "80.0" }, InventoryDao.lookupProduct("4719999000019"));
		// an inactive mapping finds nothing: the input comes back with no name or cost
		assertArrayEquals(new String[] { "4719999000026", "", "" }, InventoryDao.lookupProduct("4719999000026"));
		assertEquals("台塑石化", InventoryDao.getSupplyName("001"));
	}

	@Test
	void missingYearTableFailsWithoutLeavingTheConnectionAborted() throws Exception {
		// The year-100 tables don't exist, so both calls must return false.
		assertFalse(InventoryDao.buildInventoryDetails("1000101_1", "2011/01/01 00:00:00", "", "", "", "", "", "", null));
		Vector rows = new Vector();
		rows.add(new String[] { "1", "A001", "", "", "1", "2" });
		assertFalse(InventoryDao.applyCountAdjustments("2011/01/01 00:00:00", "1000101_1", rows, true));
		// After the failure, auto-commit is on again and the same connection still answers
		// queries.
		assertTrue(AppContext.getConnection().getAutoCommit());
		assertEquals("台塑石化", InventoryDao.getSupplyName("001"));
	}

	/**
	 * Joins every column of every row with blanks, for example "A001 4 A002 -1".
	 */
	private static String query(String sql, String... values) throws Exception {
		String text = "";
		try (PreparedStatement st = AppContext.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				st.setString(i + 1, values[i]);
			ResultSet rs = st.executeQuery();
			while (rs.next())
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					text += rs.getString(i) + " ";
		}
		return text.trim();
	}
}
