/*
 * Checks what CompanyInfo loads from the sample database: the store code, the island code values
 * and face suffixes, how a reload behaves after s_system rows change, serial matching, and the
 * column specs it returns for each table. Database edits run with autocommit off and are rolled
 * back in a finally block, so the sample rows stay as they were. The column-index test sets the
 * shared useAltDatabase flag both ways and then puts it back to false.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Store settings loaded from s_system (schema samples) and the column specs of the tables the menus open. */
class CompanyInfoTest {

	@Test
	void settingsLoadIntoIslandCodesAndAReloadDropsRemovedFaces() throws Exception {
		// run() fills the static AppContext.companyInfo that the assertions below read.
		new AppContext().run();
		CompanyInfo info = AppContext.companyInfo;
		assertEquals("D0001", info.getStoreCode());
		// copyOf keeps only the first four entries, so the array can be longer; the empty fourth
		// entry shows that only three codes were loaded.
		assertArrayEquals(new String[] {"01", "02", "09", ""}, Arrays.copyOf(info.getCodeValues(), 4));
		assertArrayEquals(new String[] {"01", "02", "00", ""}, Arrays.copyOf(info.getCodeSuffixes(), 4));
		Connection con = AppContext.getConnection();
		// With autocommit off, the delete and the insert below exist only in this transaction, and
		// the rollback in finally removes them.
		con.setAutoCommit(false);
		try {
			// without the face-number row the islands fall back to face 00
			con.createStatement().execute("delete from s_system where id=3");
			// loadSettings reads the table again into the same instance, so the suffixes change in
			// place.
			info.loadSettings();
			assertArrayEquals(new String[] {"00", "00", "00"}, Arrays.copyOf(info.getCodeSuffixes(), 3));
			// a non-numeric display count is skipped; the rows after it still load
			try (PreparedStatement ps = con.prepareStatement("insert into s_system values (0, ?, ?)")) {
				ps.setString(1, "電子發票瀏覽最大顯示筆數");
				ps.setString(2, "多筆");
				ps.executeUpdate();
			}
			// Row id 3 is still deleted here, so this reload also runs without the face-number
			// row.
			info.loadSettings();
			assertArrayEquals(new String[] {"01", "02", "09"}, Arrays.copyOf(info.getCodeValues(), 3));
		} finally {
			con.rollback();
			con.setAutoCommit(true);
		}
	}

	@Test
	void onlyAWholeSerialIsRegistered() {
		assertTrue(AppContext.companyInfo.isSerialRegistered("TP805B2"));
		assertFalse(AppContext.companyInfo.isSerialRegistered("TP805"));
	}

	@Test
	void optionListsSplitIntoCodeAndLabelAndLookupsFollowTheFlags() {
		String[][] specs = {{"s_invoice_media", "狀態"}, {"s_invoice_notax", "狀態"}, {"d_ns_stock", "狀態"},
				{"f_wash", "是否註銷"}, {"ProdSets", "銷售別"}};
		for (String[] s : specs) {
			// A spec is found by its label followed by '%'; get() throws if the table has no such
			// column.
			String spec = Arrays.stream(CompanyInfo.getTableColumns(s[0])).filter(c -> c.startsWith(s[1] + "%")).findFirst().get();
			// The regex needs a section between two pipes that holds at least two code=label pairs
			// joined by commas, for example "x|1=a,2=b|y".
			assertTrue(spec.matches("[^|]*\\|(\\w+=[^,|=]+,)+\\w+=[^,|=]+\\|.*"), spec);
		}
		assertTrue(Arrays.asList(CompanyInfo.getTableColumns("d_inv_range")).contains("發票月份%(i)(r)#inv_month#"));
	}

	@Test
	void columnIndexesStayWithinTheColumnsOfEachMenuTable() {
		String[] tables = {"shift", "tankdata", "set_island", "product", "tankrecv", "tradedat", "v_op01", "chgegiftd",
				"v_nspco", "tank_data", "set_machine", "shift_04_stock", "shift_mark", "s_invfast", "gun_total"};
		// Every table is checked under both values of the shared flag.
		for (boolean alt : new boolean[] {false, true}) {
			AppContext.settings.useAltDatabase = alt;
			for (String table : tables) {
				int[] indexes = CompanyInfo.getColumnIndexes(table);
				// Only the last index is compared, so this relies on the indexes rising; it must
				// stay below the number of column specs.
				assertTrue(indexes[indexes.length - 1] < CompanyInfo.getTableColumns(table).length, table + " alt=" + alt);
			}
		}
		// Reset so that later tests see the default database.
		AppContext.settings.useAltDatabase = false;
		// A table with no specs gives null, not an empty array.
		assertNull(CompanyInfo.getTableColumns("no_such_table"));
	}
}
