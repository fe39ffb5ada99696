/*
 * Loads and saves program settings as two layered Properties objects: defaults from the classpath
 * and values from the settings file in the working directory. get() falls back from values to
 * defaults, while set() and save() touch only values. load() also copies some keys into public
 * fields. isLicensed() reads the license file and, through applyLicense(), grants station groups
 * whose active flags callers may later switch. The station code is kept in three fields at once:
 * code, stationCode and siteCode.
 */
package app.invoice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 程式設定: 報表參數 (ReportSettings) 之外, 加上站台、連線、授權與站台系統設定. 一個物件, 即
 * AppContext.settings (對話視窗交回結果的 reportSettings 另為一物件).
 * 程式更改的值寫入程式目錄的 assistweb.properties (預設值隨程式附帶於 classpath, 不寫回).
 */
public class DatabaseSettings extends ReportSettings {
	/** 授權檔, 位於程式目錄 */
	public static final String LICENSE_FILE = "assistWeb.key";
	/**
	 * Group 1 is the scope, group 2 an expiry of 8 digits or a 4-digit year, and group 3 the
	 * optional text after a second @.
	 */
	private static final Pattern LICENSE = Pattern.compile("^([A-Za-z0-9]+)_station@(\\d{4}|\\d{8})(?:@(.*))?$");

	private final Properties defaults = new Properties();
	/**
	 * Missing keys fall back to defaults. Properties.store writes only this object's own entries,
	 * so defaults never reach the file.
	 */
	private final Properties values = new Properties(defaults);

	public boolean useAltDatabase;
	public String encoding = "UTF8";
	public boolean useDetailProducts;
	public boolean shiftTotalsEnabled;
	public String employeeName = "";
	public String stationCode = "";
	public boolean showDetailPrice;
	public boolean voucherAuthPrint;
	public String invoiceNumber = "";
	public String allowedUsers = "";
	public String tempDir = "";
	public String tranTime = "";
	public Vector pickedItems = new Vector();
	public boolean compactCar;
	public boolean useDefaultDate;
	public boolean hideStopped;
	public boolean resetInitQty;
	public boolean tankQtyLocked;
	public boolean voucherLicense;
	public boolean fiveTimesCoupon;
	public String oilSourceId = "";
	public String oilSourceName = "";
	public String userName = "";
	public String shiftNo = "";
	public String uploadTime = "";
	public String siteCode = "";
	public double rate = 0.05d;

	/* 授權所給的站別群組 (由授權檔設定) */
	boolean nsGranted, fengGranted, usGranted, elinGranted, singleGranted;
	boolean nsActive, fengActive, usActive, elinActive, singleActive;
	String nsStationName = "";
	String singleStationCode = "";

	private String lastUpdate = "";
	private String lastActive = "";
	private String pendingMessage = "";

	/**
	 * 讀取預設值與程式目錄中的設定檔
	 */
	void load() {
		// One try covers both reads, so an error in the classpath read also skips the file. Errors
		// are printed, not thrown.
		try (InputStream in = DatabaseSettings.class.getResourceAsStream("/" + AppContext.SETTINGS_FILE)) {
			if (in != null) {
				defaults.load(new InputStreamReader(in, "UTF-8"));
			}
			File file = new File(getAppPath() + AppContext.SETTINGS_FILE);
			if (file.exists()) {
				try (InputStream fin = new FileInputStream(file)) {
					values.load(new InputStreamReader(fin, "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 站台系統的開關 (public boolean 欄位) 可於設定檔以同名設為 true
		for (java.lang.reflect.Field f : DatabaseSettings.class.getFields()) {
			if (f.getType() == boolean.class && get(f.getName(), null) != null) {
				try {
					f.setBoolean(this, Boolean.parseBoolean(get(f.getName(), "false")));
				} catch (IllegalAccessException e) {
				}
			}
		}
		encoding = get("encoding", encoding);
		userName = get("userName", userName);
		// An absent stationId sets all three station code fields to empty.
		code = stationCode = siteCode = get("stationId", "");
		// The default temp folder is temp under the working directory, ending in a separator.
		tempDir = get("tempDir", getAppPath() + "temp" + File.separator);
	}

	/**
	 * 寫回程式目錄中的設定檔
	 */
	void save() {
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(getAppPath() + AppContext.SETTINGS_FILE), "UTF-8")) {
			values.store(out, "AssistWeb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String get(String key, String def) {
		return values.getProperty(key, def);
	}

	public void set(String key, String value) {
		values.setProperty(key, value);
	}

	/**
	 * 授權檔存在、可解密、格式正確且未過期時為 true, 並設定授權所給的站別群組
	 */
	public boolean isLicensed() {
		try {
			File key = new File(getAppPath() + LICENSE_FILE);
			if (!key.exists()) {
				return false;
			}
			String text = new String(Files.readAllBytes(key.toPath()), "UTF-8").trim();
			// The trimmed file text goes through DateUtil.encrypt with its last argument true, and
			// the result must match the license pattern. Any exception means unlicensed.
			return applyLicense(DateUtil.encrypt("samwu", text, true));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 解析授權內容 "<範圍>_station@<到期日 yyyyMMdd 或 yyyy>[@...]"; 有效時設定站別群組
	 */
	public boolean applyLicense(String plain) {
		Matcher m = plain == null ? null : LICENSE.matcher(plain.trim());
		if (m == null || !m.matches()) {
			return false;
		}
		// A 4-digit year runs to the end of that year. The expiry is compared as text against
		// today's date with slashes removed, and an expiry equal to today still passes.
		String expiry = m.group(2).length() == 4 ? m.group(2) + "1231" : m.group(2);
		if (expiry.compareTo(DateUtil.getDate().replace("/", "")) < 0) {
			return false;
		}
		String scope = m.group(1);
		String rest = m.group(3) == null ? "" : m.group(3);
		// For example, ns_station@<expiry>@A grants the ns group with station name A. kuo and feng
		// both grant the feng group. Any other scope, such as abc1, becomes the single station and
		// its code.
		if (scope.equals("ns")) {
			nsGranted = true;
			nsStationName = rest;
		} else if (scope.equals("us")) {
			usGranted = true;
		} else if (scope.equals("kuo") || scope.equals("feng")) {
			fengGranted = true;
		} else if (scope.equals("elin")) {
			elinGranted = true;
		} else {
			singleGranted = true;
			singleStationCode = code = stationCode = siteCode = scope;
		}
		// A successful call adds a grant without clearing earlier ones, then resets all active
		// flags to the granted set.
		refreshStations();
		return true;
	}

	public void refreshStations() {
		// Discards any earlier changes made through the setXxxActive methods.
		nsActive = nsGranted;
		fengActive = fengGranted;
		usActive = usGranted;
		elinActive = elinGranted;
		singleActive = singleGranted;
	}

	public boolean isNsStation() { return nsActive; }
	public boolean isFengStation() { return fengActive; }
	public boolean isUsStation() { return usActive; }
	public boolean isElinStation() { return elinActive; }
	public boolean isSingleStation() { return singleActive; }
	public boolean isNsMode() { return nsActive; }
	public void setNsActive(boolean b) { nsActive = b; }
	public void setFengActive(boolean b) { fengActive = b; }
	public void setUsActive(boolean b) { usActive = b; }
	public void setElinActive(boolean b) { elinActive = b; }
	public void setSingleActive(boolean b) { singleActive = b; }
	public String getNsStationName() { return nsStationName; }
	public String getSingleStationCode() { return singleStationCode; }

	/** 所選的站別; 其代碼即 code、stationCode、siteCode */
	public void setStationId(String s) {
		set("stationId", s);
		// Keeps the three code fields in step with the stored stationId.
		code = stationCode = siteCode = s;
	}
	public void setStationName(String s) { set("stationName", s); }
	public void setStationGroup(String s) { set("stationGroup", s); }
	public void setStationAlias(String s) { set("stationAlias", s); }
	public void setStationAddress(String s) { set("stationAddress", s); }
	/**
	 * Also the database host used by AppContext.connect.
	 */
	public String getStationAddress() { return get("stationAddress", "127.0.0.1"); }
	public void setPendingMessage(String s) { pendingMessage = s; }

	public String getAppPath() {
		// Settings and license files are resolved against the working directory. The trailing
		// separator lets callers append file names directly.
		String path = System.getProperty("user.dir");
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	public String getAppHost() { return get("appHost", "127.0.0.1"); }
	public String getVersion() { return get("version", "1.0"); }
	/** 台塑系統 (main) 或 3S 系統 */
	public boolean isMainMode() { return get("mode", "3s").equals("main"); }
	public boolean isFullUpdate() { return get("fullUpdate", "N").equals("Y"); }
	public boolean isConditionShortcut() { return get("conditionShortcut", "N").equals("Y"); }
	/**
	 * Reads prefixSearch, on unless set to something other than Y.
	 */
	public boolean isEnabled() { return get("prefixSearch", "Y").equals("Y"); }
	/** 班別檢查 (ShiftCheckTask) 所選的編輯人員姓名 */
	public String getSelection() { return employeeName; }
	/** 日曆快選 (CalendarPopupTask) 交回的值 */
	public String getCalendarPick() { return calendarPick; }
	public void setLastUpdate(String s) { lastUpdate = s; }
	public void setLastActive(String s) { lastActive = s; }
	public boolean hasFiveTimesCoupon() { return fiveTimesCoupon; }
	public double getRate() { return rate; }
}
