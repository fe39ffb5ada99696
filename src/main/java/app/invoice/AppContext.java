/*
 * Holds the program's shared state as static fields, created once when the class loads. The static
 * block loads settings before any of that state is used. All database access goes through
 * connect(), which caches one open connection per database name. Running an instance, for example
 * on a background thread, opens the main connection early and loads company settings. The nested
 * classes are small holders that mostly read or write fields of settings and reportSettings.
 */
package app.invoice;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 程式共用上下文: 設定 (一個 DatabaseSettings 物件)、字型與圖示工廠、選擇結果、
 * 資料庫連線. 設定檔為程式目錄下的 assistweb.properties, 未存在時取用隨程式附帶的預設值.
 * 以執行緒啟動 (run) 時預先開啟資料庫連線.
 */
public class AppContext implements Runnable {
	public static final String SETTINGS_FILE = "assistweb.properties";

	public static DatabaseSettings settings = new DatabaseSettings();
	public static ReportSettings reportSettings = new ReportSettings();

	public static FontFactory fonts = new FontFactory();
	public static ImageFactory images = new ImageFactory();

	public static Selector selector = new Selector();
	public static ResultGrid resultGrid = new ResultGrid();
	public static Session session = new Session();
	public static CountProgress countProgress = new CountProgress();
	public static IdleTimer idleTimer = new IdleTimer();
	public static CompanyInfo companyInfo = new CompanyInfo();

	/**
	 * Keyed by database name rather than by the key passed to connect, so keys that resolve to the
	 * same name share one connection.
	 */
	private static final Map<String, Connection> connections = new HashMap<String, Connection>();

	static {
		settings.load();
	}

	/**
	 * 預先開啟主資料庫連線, 並載入站台設定 (s_system)
	 */
	public void run() {
		getConnection();
		companyInfo.loadSettings();
	}

	public static void saveSettings() {
		settings.save();
	}

	public static Object getCurrentUser() {
		// An empty user name counts as not logged in.
		return session.getUserId().length() > 0 ? session : null;
	}

	/**
	 * 目前發票期別 (發票月份) 在 s_invrange 的號碼範圍 {起始號碼, 結束號碼}; 尚未設定或無法查詢時為 null
	 */
	public static Object getInvoiceRange() {
		// Any failure, including a null connection, yields null rather than an exception.
		try (PreparedStatement ps = getConnection().prepareStatement("select start_no, end_no from s_invrange where month=?")) {
			ps.setString(1, DateHelper.currentPeriod());
			ResultSet rs = ps.executeQuery();
			return rs.next() ? new String[] {rs.getString(1), rs.getString(2)} : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 以設定中的站台伺服器位址與資料庫名稱開啟 (或沿用) 連線; 失敗時傳回 null
	 */
	static synchronized Connection connect(String key, boolean shared) {
		// Lookup order is db.<key>, then db.name, then assistweb. For example, with no db.invoice
		// set, invoiceConnection returns the same cached connection as getConnection.
		String db = settings.get("db." + key, settings.get("db.name", "assistweb"));
		try {
			Connection conn = connections.get(db);
			// A closed cached connection is replaced by a fresh one. With shared false a new
			// connection is always opened and never stored, so the caller owns it.
			if (shared && conn != null && !conn.isClosed()) {
				return conn;
			}
			String url = "jdbc:postgresql://" + settings.getStationAddress() + ":" + settings.get("db.port", "5432") + "/" + db;
			conn = DriverManager.getConnection(url, settings.get("db.user", "postgres"), settings.get("db.password", ""));
			if (shared) {
				connections.put(db, conn);
			}
			return conn;
		} catch (Exception e) {
			System.err.println("資料庫連線失敗 " + db + ": " + e.getMessage());
			return null;
		}
	}

	public static Connection getConnection() { return connect("main", true); }
	public static Connection getPrimaryConnection() { return connect("primary", true); }
	public static Connection getSecondaryConnection() { return connect("secondary", true); }
	public static Connection altConnection() { return connect("alt", true); }
	public static Connection detailConnection() { return connect("detail", true); }
	public static Connection invoiceConnection() { return connect("invoice", true); }
	public static Connection rfidConnection() { return connect("rfid", true); }
	public static Connection getPointConnection() { return connect("point", true); }
	public static Connection getBarcodeConnection() { return connect("barcode", true); }
	public static Connection getOtherConnection() { return connect("other", true); }
	public static Connection getNewConnection() { return connect("main", false); }

	/**
	 * 選擇結果: 選項序號 (1 起算, 0 為未選), 挑選列的欄位 (reportSettings.items), 日期輸入結果
	 */
	public static final class Selector {
		/**
		 * 0 means nothing selected; real choices start at 1.
		 */
		private int option;
		public Vector results = new Vector();

		public void setSelectedIndex(int index) { option = index; }
		public int getSelectedIndex() { return option; }
		/**
		 * Returns the reportSettings field itself, so changes made through it are seen everywhere.
		 */
		public Vector getStationFields() { return reportSettings.items; }
		public String getYearMonth() { return settings.rocStartDate; }
	}

	/**
	 * 主畫面查詢結果資料
	 */
	public static final class ResultGrid {
		public Vector data = new Vector();
		public int selectedRow;

		public void setData(Vector data) { this.data = data; }
		public void setSelectedRow(int row) { selectedRow = row; }
	}

	/**
	 * 使用者與站台
	 */
	public static final class Session {
		public String getUserId() { return settings.userName; }
		public String getStationId() { return settings.get("stationId", ""); }

		/** 在職員工 (m_employee_l) 的姓名, 以逗號分隔 */
		public String getEmployeeList() {
			String names = "";
			try (Statement stmt = getConnection().createStatement();
					ResultSet rs = stmt.executeQuery("select name from m_employee_l order by id")) {
				while (rs.next()) {
					// A comma goes before every name except the first, so a single employee yields
					// no comma. On error, the names read so far are returned.
					names += (names.length() > 0 ? "," : "") + rs.getString(1);
				}
			} catch (Exception e) {
				System.err.println("getEmployeeList : " + e);
			}
			return names;
		}
	}

	/**
	 * 盤點建檔進度筆數
	 */
	public static final class CountProgress {
		/**
		 * Volatile, so a count written on one thread is visible to readers on another.
		 */
		public volatile int count;

		public void setCount(int count) { this.count = count; }
	}

	/**
	 * 最後操作時間 (閒置計時)
	 */
	public static final class IdleTimer {
		public void reset() { settings.setLastActive(DateUtil.getDateTime()); }
	}
}
