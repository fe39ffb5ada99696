/*
 * Shared database helpers: station pick lists read as rows of String[], SQL text built from a
 * table's live column list, the yearly stock recount, the current 班別 number, 班別 locks, SFTP file
 * download and the d_log change record. Most methods take the main connection from
 * AppContext.getConnection(), catch their own errors, print them and return a fallback (an empty
 * or partial list, false, or the first 班別), so callers get a value instead of an exception.
 * columnNames, insertSql, updateSql, refreshStock, sumQty and the decode methods pass their
 * exceptions on instead.
 */
package app.invoice;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.sql.Statement;
import java.util.Vector;

/**
 * 資料庫共用函式: 資料表查詢、清單載入、SQL 組成、異動記錄
 */
public final class DbUtil {

	/**
	 * 呼叫者的類別名稱 (錯誤訊息用)
	 */
	public static String getClassName() {
		// Index 0 is getStackTrace itself and index 1 is this method, so index 2 is whoever called
		// getClassName; when loadRows calls it, the name returned is DbUtil's.
		return Thread.currentThread().getStackTrace()[2].getClassName();
	}

	/**
	 * 資料表 (或檢視) 是否存在於該連線的資料庫
	 */
	public static boolean tableExists(Connection conn, String table) {
		try {
			DatabaseMetaData meta = conn.getMetaData();
			// The null catalog and schema match any, the table is matched as a name pattern, and
			// one matching row is enough.
			try (ResultSet rs = meta.getTables(null, null, table, null)) {
				return rs.next();
			}
		} catch (Exception e) {
			// Any failure, such as a closed connection, counts as the table not existing.
			return false;
		}
	}

	/**
	 * 北基加油站清單 (QuickSelectDialog ns_cpc_station): 代碼, 北基代碼, 公司名稱, 統一編號, 伺服器IP, 北基新代碼, 區域
	 */
	public static Vector nsCpcStations() {
		// Each returned String[] follows the SELECT list order, and callers index it by position.
		return loadRows("SELECT station_id,ns_id,name,uid,server_ip,ns_new_id,area FROM ns_cpc_station order by station_id");
	}

	/**
	 * 北基加油站簡稱: 簡稱, 代碼, 北基代碼, 北基新代碼
	 */
	public static Vector nsCpcAbbreviations() {
		return loadRows("SELECT abbr,station_id,ns_id,ns_new_id FROM ns_cpc_station order by abbr");
	}

	/**
	 * 宜林、豐、US 加油站清單: 代碼, 公司名稱, 統一編號, 伺服器IP
	 */
	public static Vector elinCpcStations() {
		return loadRows("SELECT station_id,name,uid,server_ip FROM elin_cpc_station order by station_id");
	}

	public static Vector fengCpcStations() {
		return loadRows("SELECT station_id,name,uid,server_ip FROM feng_cpc_station order by station_id");
	}

	public static Vector usCpcStations() {
		return loadRows("SELECT station_id,name,uid,server_ip FROM us_cpc_station order by station_id");
	}

	/**
	 * QuickViewer 的北基清單: 代碼, 北基代碼, 公司名稱, 伺服器IP, 北基新代碼
	 */
	public static Vector getNsCpcStations() {
		return loadRows("SELECT station_id,ns_id,name,server_ip,ns_new_id FROM ns_cpc_station order by station_id");
	}

	/**
	 * QuickViewer 的宜林清單: 代碼, 公司名稱, 伺服器IP
	 */
	public static Vector getElinCpcStations() {
		return loadRows("SELECT station_id,name,server_ip FROM elin_cpc_station order by station_id");
	}

	/**
	 * 主資料庫查詢結果的每一列為一個 String[]; 失敗時傳回已讀到的列
	 */
	private static Vector loadRows(String sql) {
		Vector rows = new Vector();
		// The statement and result set are closed on every path, while the shared connection stays
		// open.
		try (Statement stmt = AppContext.getConnection().createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			// The column count comes from the result, so every row's length matches the SELECT
			// list.
			int count = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[count];
				for (int i = 0; i < count; i++) {
					// An SQL NULL comes back as a null element.
					row[i] = rs.getString(i + 1);
				}
				rows.addElement(row);
			}
		} catch (Exception e) {
			// Rows read before the error are kept and returned.
			System.err.println(getClassName() + " : " + e);
		}
		return rows;
	}

	/**
	 * 以指定編碼解讀欄位的原始位元組 (SQL_ASCII 的舊資料庫存的是 Big5 等位元組); null 傳回 ""
	 */
	public static String decodeString(ResultSet rs, String column, String encoding) throws Exception {
		return decodeStringAt(rs, rs.findColumn(column), encoding);
	}

	public static String decodeStringAt(ResultSet rs, int column, String encoding) throws Exception {
		// Reading the raw bytes skips the driver's own text decoding; an unknown encoding name
		// throws UnsupportedEncodingException to the caller.
		byte[] bytes = rs.getBytes(column);
		return bytes == null ? "" : new String(bytes, encoding);
	}

	/**
	 * 資料庫的編碼; SQL_ASCII (不記編碼) 或查不到時用設定的編碼
	 */
	public static String getServerEncoding(Connection conn) {
		// SHOW server_encoding is PostgreSQL syntax; an empty answer makes getString fail, and
		// that lands in the catch like any other error.
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SHOW server_encoding")) {
			rs.next();
			String encoding = rs.getString(1);
			return encoding.equals("SQL_ASCII") ? AppContext.settings.encoding : encoding;
		} catch (Exception e) {
			return AppContext.settings.encoding;
		}
	}

	// [pick lists]

	/**
	 * 資料表的欄位名稱, 依欄位順序
	 */
	private static String[] columnNames(Connection con, String table) throws SQLException {
		// where 1=0 returns no rows but still carries the column metadata, so the names are read
		// without fetching any data.
		try (Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery("select * from " + table + " where 1=0")) {
			ResultSetMetaData meta = rs.getMetaData();
			String[] names = new String[meta.getColumnCount()];
			for (int i = 0; i < names.length; i++)
				names[i] = meta.getColumnName(i + 1);
			return names;
		}
	}

	/**
	 * 新增一列的 SQL, 依欄位順序每欄一個參數: insert into t (a,b,c) values (?,?,?)
	 */
	public static String insertSql(Connection con, String table) throws SQLException {
		String[] names = columnNames(con, table);
		// n columns give n−1 pieces of "?," and a final "?", so three columns give (?,?,?); a
		// table with no columns makes repeat throw.
		return "insert into " + table + " (" + String.join(",", names) + ") values (" + "?,".repeat(names.length - 1) + "?)";
	}

	/**
	 * 以第一欄為鍵更新其餘各欄的 SQL: update t set b=?,c=? where a=?
	 */
	public static String updateSql(Connection con, String table) throws SQLException {
		String[] names = columnNames(con, table);
		// Parameters bind from the second column onward, with the first column's value last: for
		// columns a, b, c, parameter 1 is b, 2 is c and 3 is a.
		return "update " + table + " set " + String.join("=?,", Arrays.copyOfRange(names, 1, names.length)) + "=? where " + names[0] + "=?";
	}

	/**
	 * 以對應欄位連結右表: " inner join r on l.a=r.a and l.b=r.b"
	 */
	public static String joinOnFields(String left, String[] leftFields, String right, String[] rightFields) {
		String sql = " inner join " + right + " on ";
		for (int i = 0; i < leftFields.length; i++)
			sql += (i > 0 ? " and " : "") + left + "." + leftFields[i] + "=" + right + "." + rightFields[i];
		return sql;
	}

	public static String joinOn(String left, String leftField, String right, String rightField) {
		return joinOnFields(left, new String[] { leftField }, right, new String[] { rightField });
	}

	/**
	 * 帶表名的欄位清單: "t.a,t.b"
	 */
	public static String fieldList(String table, String[] fields) {
		// Joining with ",t." puts the prefix before every field after the first, and the leading
		// "t." covers the first.
		return table + "." + String.join("," + table + ".", fields);
	}

	/**
	 * 重算年度商品檔 d_prd_(民國年) 中該商品的現有庫存 stock_real: 期初 stock_ini 加當年未作廢的入庫、
	 * 出庫 (含盤點調整) 數量, 減當年各月 d_tran_detl_(民國年月) 的售出數量
	 */
	public static void refreshStock(String year, String id) throws SQLException {
		Connection con = AppContext.getConnection();
		// The total starts at 0 and is only added to stock_ini at the end, so stock_ini itself is
		// never changed.
		int qty = 0;
		// For each header/detail pair, e.g. d_prd_inx, the query sums d_prd_inx_detl.qty joined on
		// tran_time, for this id, for a shift starting with year, and only where void_time is
		// empty.
		for (String head : new String[] { "d_prd_inx", "d_prd_iox" })
			qty += sumQty(con, "select sum(" + fieldList(head + "_detl", new String[] { "qty" }) + ") from " + head + "_detl"
					+ joinOn(head + "_detl", "tran_time", head, "tran_time") + " where id=? and shift like ? and length(void_time)=0", id, year + "%");
		// Sales detail rows join their header on all four keys.
		String[] keys = { "shift", "island", "gun_no", "tran_time" };
		for (int month = 1; month <= 12; month++) {
			String tran = "d_tran_" + year + DateUtil.zeroPad(month, 2);
			// Each month table d_tran_<year><MM> is optional, and a month with no table adds
			// nothing.
			if (tableExists(con, tran))
				qty -= sumQty(con, "select sum(" + fieldList(tran.replace("d_tran", "d_tran_detl"), new String[] { "qty" }) + ") from "
						+ tran.replace("d_tran", "d_tran_detl") + joinOnFields(tran.replace("d_tran", "d_tran_detl"), keys, tran, keys)
						+ " where product_id=? and void<=1", id);
		}
		// For example, detail sums of +40 and sales of 25 make qty 15, so stock_real = stock_ini +
		// 15.
		try (PreparedStatement stmt = con.prepareStatement("update d_prd_" + year + " set stock_real=stock_ini+? where id=?")) {
			stmt.setInt(1, qty);
			stmt.setString(2, id);
			stmt.executeUpdate();
		}
	}

	private static int sumQty(Connection con, String sql, String... params) throws SQLException {
		try (PreparedStatement stmt = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				stmt.setString(i + 1, params[i]);
			try (ResultSet rs = stmt.executeQuery()) {
				rs.next();
				// An aggregate always returns one row; a sum over no rows is SQL NULL, which
				// getInt reads as 0.
				return rs.getInt(1);
			}
		}
	}

	/**
	 * 目前班別 {班別}: 今天的民國日期加上當日已交班 (d_cmn) 的班數加一, 例如已交一班時為 yyyMMdd_2
	 */
	public static String[] getCurrentShift() {
		String date = DateUtil.today();
		int no = 1;
		// substr(shift,1,7) compares only the date part of each recorded yyyMMdd_N.
		try (PreparedStatement stmt = AppContext.getConnection().prepareStatement("select count(*) from d_cmn where substr(shift,1,7)=?")) {
			stmt.setString(1, date);
			try (ResultSet rs = stmt.executeQuery()) {
				if (rs.next())
					no += rs.getInt(1);
			}
		} catch (Exception e) {
			// On error no stays 1, so the day's first 班別 is returned.
			System.err.println("getCurrentShift : " + e);
		}
		return new String[] { date + "_" + no };
	}

	// [update]

	/**
	 * 以 SFTP (帳號密碼登入, 埠號取自設定 appPort) 將主機目錄 remoteDir 中的檔案 names 下載到本機目錄 localDir;
	 * overwrite 為 false 時本機已有的檔案不再下載. 每個檔案都到齊時為 true
	 */
	public static boolean downloadFilesFromHost(String host, String user, String password, String localDir, String remoteDir, String[] names, boolean overwrite) {
		Session session = null;
		boolean arrived = true;
		try {
			// appPort must parse as an int; a bad value throws into the outer catch, and the
			// method returns false.
			session = new JSch().getSession(user, host, Integer.parseInt(AppContext.settings.get("appPort", "22")));
			session.setPassword(password);
			session.setConfig("StrictHostKeyChecking", "no");
			// The connect timeouts are in milliseconds, so each is 10 seconds.
			session.connect(10000);
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect(10000);
			for (String name : names) {
				File local = new File(localDir, name);
				// A file skipped because it already exists locally still counts as arrived.
				if (overwrite || !local.exists()) {
					try {
						// remoteDir is joined to name as plain text, so it needs its trailing
						// separator.
						sftp.get(remoteDir + name, local.getPath());
					} catch (SftpException e) {
						System.err.println("下載失敗 " + remoteDir + name + ": " + e.getMessage());
						// One failed file makes the result false, but the loop goes on with the
						// remaining files.
						arrived = false;
					}
				}
			}
			sftp.disconnect();
		} catch (Exception e) {
			System.err.println("主機連線失敗 " + host + ": " + e.getMessage());
			arrived = false;
		} finally {
			if (session != null) {
				// The session is closed on every path, including a failed connection.
				session.disconnect();
			}
		}
		return arrived;
	}

	// [transactions]

	/**
	 * 班別是否已鎖定 (s_shift_lock 的 shift_lock 不為 0); 鎖定的班別不得編輯
	 */
	public static boolean isLocked(String shift) {
		// Any row for this 班別 with a nonzero shift_lock means the 班別 is locked.
		try (PreparedStatement stmt = AppContext.getConnection().prepareStatement("select 1 from s_shift_lock where shift=? and shift_lock<>0")) {
			stmt.setString(1, shift);
			try (ResultSet rs = stmt.executeQuery()) {
				return rs.next();
			}
		} catch (Exception e) {
			System.err.println("isLocked : " + e);
			// A failed query counts as not locked.
			return false;
		}
	}

	/**
	 * 編輯一格之前: 記為一次操作 (閒置計時), 並讓畫面先完成重繪
	 */
	public static void prepare(org.eclipse.swt.widgets.Shell shell) {
		// reset counts the edit as activity, and update paints any pending screen damage before
		// the caller goes on.
		AppContext.idleTimer.reset();
		shell.update();
	}

	/**
	 * 異動寫入操作記錄 d_log: 時間, 編輯人員 (ShiftCheckTask 所選), 使用者, 訊息 "資料 動作 班別 鍵值 欄位: 舊值 -> 新值"
	 */
	public static void logChange(String table, String action, String shift, String keyOne, String keyTwo, String keyThree, String field, String oldValue, String newValue) {
		// The four values bind by position, so d_log's columns must be in the order time, editor,
		// user, message.
		try (PreparedStatement stmt = AppContext.getConnection().prepareStatement("insert into d_log values (?,?,?,?)")) {
			stmt.setString(1, DateUtil.getDateTime());
			stmt.setString(2, AppContext.settings.employeeName);
			stmt.setString(3, AppContext.settings.userName);
			// Null parts print as "null" through string concatenation.
			stmt.setString(4, table + " " + action + " " + shift + " " + keyOne + " " + keyTwo + " " + keyThree + " " + field + ": " + oldValue + " -> " + newValue);
			stmt.executeUpdate();
		} catch (Exception e) {
			// A failed log write is only printed, and the change it describes is not undone.
			System.err.println("logChange : " + e);
		}
	}
}
