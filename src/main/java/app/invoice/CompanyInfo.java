/*
 * Loads a fuel station's invoice, island and printing settings from the s_system table into one
 * shared object, and supplies static per-table metadata for the maintenance screens. loadSettings
 * resets the island codes and footers, matches each name=value row against known prefixes, then
 * rebuilds the derived island lists and picks machineKey and the port settings. loadSerialNumbers
 * caches serial numbers from two tables into one pipe-delimited string, which isSerialRegistered
 * searches. The static methods getTableColumns, getColumnIndexes, buildParams and
 * buildOptionLabels branch on a table name and read AppContext settings and
 * AppContext.companyInfo. Store-code and wash-code choices therefore rely on loadSettings having
 * run on that shared instance first.
 */
package app.invoice;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Mutable holder for one station's settings: the constructor fills defaults, loadSettings
 * overwrites them from s_system, and the static methods read the shared instance through
 * AppContext.companyInfo.
 */
public class CompanyInfo {
	String storeCode;
	String companyName;
	String unifiedNumber;
	/**
	 * loadSettings accepts a value only when it has at least four characters and either starts
	 * with COM in any case or contains a dot, and stores it upper-cased, so "com3" becomes "COM3";
	 * the remote port can replace it at the end of loading.
	 */
	String comPort;
	/**
	 * Starts as W810C; loadSettings stores the row's value trimmed and upper-cased without
	 * checking it, and replaces it with the remote type only together with the port.
	 */
	String invoiceMachineType;
	
	String reservedText;
	
	boolean statusFlag;
	/**
	 * Starts at -1, which getSelectedIndex returns until something assigns it.
	 */
	int selectedIndex;
	boolean optionFlag;
	boolean stateFlag;
	String storeAddress;
	String storeTelephone;
	String taxId;
	String invoiceHeader;
	String invoiceFooter;
	String invoiceNote;
	
	int counter;
	
	/**
	 * Keeps the constructor's value unless loadSettings finds one of its listed store codes, and
	 * even then it passes the current value as the fallback argument of settings.get.
	 */
	String machineKey;
	
	String companyShortName; //站勤開立電子發票抬頭公司簡稱
	String companyPhone; //站勤開立電子發票公司連絡電話
	String companyAddress1; //站勤開立電子發票公司地址1
	String companyAddress2; //站勤開立電子發票公司地址2
	/**
	 * Replaced by a new Vector at the start of every loadSettings run, then filled with one
	 * trimmed text per footer row, in s_system id order.
	 */
	Vector invoiceFooters;
	
	boolean printMark;
	/**
	 * Stays 1 unless a digit-only value from 1 to 3 is read; it is not reset at the start of a
	 * load, so an out-of-range value leaves the last valid count in place.
	 */
	int printCopies;
	
	boolean autoAssignEnabled;
	
	String invoiceMode;
	int pageCount;
	/**
	 * setRanges stores the caller's Vector itself and getRanges returns that same object, so a
	 * change made through either reference is seen by every holder.
	 */
	Vector ranges;
		
	/**
	 * Slot n here and slot n of frontFaceNumbers both come from the n-th entry of their comma- or
	 * @-separated settings; each code is 1 to 10, or 0 for an unused slot.
	 */
	private int[] frontCodes;	//前台島別代號
	/**
	 * Each slot holds 0 to 8; an out-of-range, unparsable or missing entry leaves 0.
	 */
	private int[] frontFaceNumbers; //前台島別面號
	/**
	 * 0 means no such island; loadSettings keeps only values from 1 to 12 here and in washCode and
	 * giftCode.
	 */
	int stationCode;		//站務島別代號
	int washCode;  //洗車島別代號
	int giftCode;  //贈品室島別代號
	/**
	 * Derived rather than read: loadSettings packs the used front-island codes first, then the
	 * station, wash and gift codes, and leaves "" in every unused slot.
	 */
	String[] codeValues;
	/**
	 * Parallel to codeValues: the zero-padded face number for a front island, or "00" for the
	 * station, wash and gift entries.
	 */
	String[] codeSuffixes;
	/**
	 * Parallel to codeValues: one label for front islands with face 0, another for any other face,
	 * and a fixed label each for the station, wash and gift entries.
	 */
	String[] categoryNames;
	
	int maxRows;
	/**
	 * loadSettings overwrites the default 3000 with any integer the setting parses to, with no
	 * range check; an unparsable value leaves the previous count.
	 */
	int maxDisplayCount; //電子發票瀏覽的最大顯示筆數
	
	/**
	 * An empty string means "not loaded yet", so when both source tables are empty the queries run
	 * again on every isSerialRegistered call.
	 */
	private String serialNumbers; //s_tp805 與 d_point_tp805 的 serial_no，以 | 分隔
	
	String firstKey;
	String secondKey;
	String thirdKey;
	
	/**
	 * Set only by its setting row: true for TRUE in any letter case, false for any other value,
	 * and unchanged when the row is missing.
	 */
	private boolean editable;

	/**
	 * Gives every String, Vector and array field a non-null starting value, so the getters are
	 * usable before loadSettings runs; numeric settings start at 0, except maxRows 250,
	 * maxDisplayCount 3000, printCopies 1 and selectedIndex -1.
	 */
	public CompanyInfo() {
		storeCode = "";
		companyName = "";
		unifiedNumber = "";
		comPort = "";
		invoiceMachineType = "W810C";
		reservedText = "";
		
		statusFlag = false;
		selectedIndex = -1;
		optionFlag = false;
		stateFlag = false;
		storeAddress = "";
		storeTelephone = "";
		taxId = "";
		invoiceHeader = "";
		invoiceFooter = "";
		invoiceNote = "";
		counter = 0;
		machineKey = "1965030186201651";
		companyShortName = "";
		companyPhone = "";
		companyAddress1 = "";
		companyAddress2 = "";
		invoiceFooters = new Vector();
		printMark = false;
		printCopies = 1;
		autoAssignEnabled = false;
		invoiceMode = "";
		pageCount = 0;
		ranges = new Vector();
		
		// All five arrays have 20 slots; loadSettings writes island entries only below this length
		// and drops any list entry after the twentieth.
		frontCodes = new int[20];
		frontFaceNumbers = new int[20];
		codeValues = new String[20];
		codeSuffixes = new String[20];
		categoryNames = new String[20];
		
		int i;
		// Only frontCodes is zeroed here; frontFaceNumbers keeps Java's default of 0 for a new int
		// array.
		for (i = 0; i < frontCodes.length; i++) {
			frontCodes[i] = 0;
		}
		for (i = 0; i < codeValues.length; i++) {
			codeValues[i] = "";
			codeSuffixes[i] = "";
			categoryNames[i] = "";
		}
		stationCode = 0;
		washCode = 0;
		giftCode = 0;
		
		maxRows = 250;
		maxDisplayCount = 3000;
		serialNumbers = "";
		
		firstKey = "KEY_PLACEHOLDER_1";
		secondKey = "KEY_PLACEHOLDER_2";
		thirdKey = "KEY_PLACEHOLDER_3";
		
		editable = false;
	}

	/**
	 * Empty until loadSettings reads the store-code row; the machineKey choice in loadSettings and
	 * several store checks in getTableColumns compare against this value.
	 */
	public final String getStoreCode() {
		return storeCode;
	}
	
	public final String getUnifiedNumber() {
		return unifiedNumber;
	}
	
	public final String getComPort() {
		return comPort;
	}
	
	public final String getInvoiceMachineType() {
		return invoiceMachineType;
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final String getCompanyShortName() {
		return companyShortName;
	}
	
	public final String getCompanyPhone() {
		return companyPhone;
	}
	
	public final String getCompanyAddress1() {
		return companyAddress1;
	}

	public final void setAutoAssignEnabled(boolean enabled) {
		autoAssignEnabled = enabled;
	}
	
	/**
	 * Returns the stored Vector, not a copy.
	 */
	public final Vector getRanges() {
		return ranges;
	}
	
	/**
	 * Keeps the reference it is given; passing null makes getRanges return null.
	 */
	public final void setRanges(Vector vec) {
		ranges = vec;
	}
	
	public final String getInvoiceMode() {
		return invoiceMode;
	}
	
	public final int getPageCount() {
		return pageCount;
	}
	
	public final void setPageCount(int value) {
		pageCount = value;
	}
	
	/**
	 * 0 when no station island is configured, otherwise a value from 1 to 12.
	 */
	public final int getStationCode() {
		return stationCode;
	}
	/**
	 * Both getters return the internal arrays, so a caller holding one sees the entries rewritten
	 * by the next loadSettings run.
	 */
	public final String[] getCodeValues() { return codeValues; }
	public final String[] getCodeSuffixes() { return codeSuffixes; }

	/**
	 * Reflects the editable setting row read by loadSettings, and is false before any load.
	 */
	public final boolean isEditable() { return editable; }

	/** Alternate database layout: customer, product and tank_data as the alternate database holds them. */
	public final boolean isAltMode() { return AppContext.settings.useAltDatabase; }

	/** The product tables' opening stock is kept by hand (and may be zeroed) where resetInitQty is set. */
	public final boolean isOpeningStockEditable() { return AppContext.settings.resetInitQty; }

	/** 北基 (NS) stations give products the eighth code. */
	public final boolean isEighthCodeMode() { return AppContext.settings.isNsMode(); }

	/** Tank rows {tank, product id, product name} in tank order, as the tank pick list shows them. */
	public final Vector getTankRows() { return QuickSelectDialog.loadTanks(); }

	/** A store with its own wash island (配號洗車島別代號 set) enters wash items and printing itself. */
	public final boolean isSpecialSite() { return washCode > 0; }
	
	/**
	 * Reads every s_system row in id order and applies the rows whose text matches a known prefix,
	 * then rebuilds the derived island lists and picks machineKey and the port settings. Settings
	 * absent from the table keep their constructor or earlier values; only island codes and
	 * footers are reset first. Any exception is printed and swallowed, so the method never throws
	 * but may leave a partly applied load.
	 */
	public final void loadSettings() {
		// Reset before the query so that, on a repeated call, island codes and footers removed
		// from s_system do not survive from the previous load.
		invoiceFooters = new Vector();
		// Remote values are collected in locals and applied only after the loop, once the station
		// address can be checked.
		String remotePort = "";
		String remoteMachineType = "";
		stationCode = 0;
		washCode = 0;
		giftCode = 0;
		int i;
		for (i = 0; i < frontCodes.length; i++) {
			frontCodes[i] = 0;
			frontFaceNumbers[i] = 0;
		}
		for (i = 0; i < codeValues.length; i++) {
			codeValues[i] = "";
			codeSuffixes[i] = "";
			categoryNames[i] = "";
		}
		Statement stmt = null;
		try {
			stmt = AppContext.getConnection().createStatement();
			// Ordering by id decides which row wins when a name appears twice: the later row
			// overwrites the earlier one, and footers are added in this order.
			ResultSet rs = stmt.executeQuery("select * from s_system order by id");
			while (rs.next()) {
				String newStr = "";
				
				String name;
				name = rs.getString("set_name");
				String setValue = rs.getString("set_value");
				// A row with an empty name or value leaves newStr empty, so no prefix below
				// matches and the field keeps its earlier value; a null column throws here and
				// ends the whole load through the outer catch.
				if (name.length() > 0 && setValue.length() > 0) {
					newStr = name + "=" + setValue;
				}
				// Nearly every prefix ends in "=", so a row whose name only begins with a known
				// name is not taken for it; the first matching branch wins.
				if (newStr.startsWith("\u52a0\u6cb9\u7ad9\u4ee3\u78bc=")) {
					// split("=") yields exactly two parts only when the value holds no further
					// "=", so a value such as "a=b" gives three parts and clears storeCode to ""
					// rather than keeping part of it.
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						storeCode = arr[1].trim();
					} else {
						storeCode = "";
					}
				} else if (newStr.startsWith("\u516c\u53f8\u540d\u7a31=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyName = arr[1].trim();
					} else {
						companyName = "";
					}
				} else if (newStr.startsWith("\u7d71\u4e00\u7de8\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						unifiedNumber = arr[1].trim();
					} else {
						unifiedNumber = "";
					}
				} else if (newStr.startsWith("\u7a05\u7c4d\u7de8\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length != 2) {
					}
				} else if (newStr.startsWith("\u767c\u7968\u985e\u5225=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length != 2) {
					}
				} else if (newStr.startsWith("\u5a92\u9ad4\u7533\u5831\u6a94\u50b3\u9001\u6703\u8a08\u5e2bEMAIL=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length != 2) {
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u9023\u63a5\u57e0=")) {
					String[] arr = newStr.trim().split("=");
					// The length check rejects short values such as "COM"; "com4" passes and is
					// stored as "COM4", and any value containing a dot passes whatever its start.
					// A rejected value leaves comPort unchanged.
					if (arr.length == 2 && arr[1].length() >= 4) {
						if (arr[1].toUpperCase().startsWith("COM") || arr[1].contains(".")) {
							comPort = arr[1].toUpperCase();
						}
					}
				} else if (newStr.startsWith("(\u9060\u7aef)\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u9023\u63a5\u57e0=")) {
					// Same checks as the local port, but the result goes only to remotePort, which
					// the end of the method may copy into comPort.
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() >= 4) {
						if (arr[1].toUpperCase().startsWith("COM") || arr[1].contains(".")) {
							remotePort = arr[1].toUpperCase();
						}
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u6a5f\u578b=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						// Unlike the company text fields, a malformed row here leaves the previous
						// type instead of clearing it.
						invoiceMachineType = arr[1].trim().toUpperCase();
					}
				} else if (newStr.startsWith("(\u9060\u7aef)\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u6a5f\u578b=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						remoteMachineType = arr[1].trim().toUpperCase();
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u62ac\u982d\u516c\u53f8\u7c21\u7a31=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyShortName = arr[1].trim();
					} else {
						companyShortName = "";
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u516c\u53f8\u9023\u7d61\u96fb\u8a71=")) {
					// As with the store code, a value containing another "=" clears companyPhone
					// to "" instead of keeping the old number.
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyPhone = arr[1].trim();
					} else {
						companyPhone = "";
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u516c\u53f8\u5730\u57401=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyAddress1 = arr[1].trim();
					} else {
						companyAddress1 = "";
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u516c\u53f8\u5730\u57402=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyAddress2 = arr[1].trim();
					} else {
						companyAddress2 = "";
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u767c\u7968\u662f\u5426\u5217\u5370\u8a3b\u8a18=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						// Any value other than TRUE in some letter case sets the flag to false.
						printMark = (arr[1].toUpperCase().equals("TRUE")) ? true : false;
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u767c\u7968(\u6709\u7d71\u7de8\u8005)\u5217\u5370\u5f35\u6578=")) {
					String[] arr = newStr.trim().split("=");
					// isDigits guards Integer.valueOf: "2" sets two copies, while "0" or "4" leave
					// the previous count. A digit string too large for int still throws here, and
					// the outer catch then ends the load.
					if (arr.length == 2 && DateUtil.isDigits(arr[1])) {
						int count = Integer.valueOf(arr[1]);
						if (count > 0 && count <= 3) {
							printCopies = count;
						}
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u8868\u5c3e\u8a3b\u8a18")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() > 0) {
						invoiceFooters.addElement(arr[1].trim());
					}
				} else if (newStr.startsWith("\u914d\u865f\u524d\u53f0\u5cf6\u5225\u4ee3\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() > 0) {
						// Commas are turned into @ so both act as separators: "3,5@7" fills slots
						// 0, 1 and 2 with codes 3, 5 and 7.
						String tempStr = arr[1].replace(",", "@");
						String[] codes = tempStr.split("@");
						for (int n = 0; n < codes.length; n++) {
							// An entry that does not parse, such as the empty one in "3,,5", is
							// skipped and leaves its slot at the 0 set by the reset.
							try {
								int value = Integer.valueOf(codes[n]);
								// Codes outside 1 to 10 store 0 in their slot, which the list
								// building after the loop treats as unused.
								if (value > 0 && value <= 10) {
									if (n < frontCodes.length) {
										frontCodes[n] = value;
									}
								} else {
									if (n < frontCodes.length) {
										frontCodes[n] = 0;
									}
								}
							} catch (Exception exept) {
							}
						}
					}
				} else if (newStr.startsWith("\u914d\u865f\u5c0d\u61c9\u524d\u53f0\u5cf6\u5225\u9762\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() > 0) {
						String tempStr = arr[1].replace(",", "@");
						String[] codes = tempStr.split("@");
						for (int n = 0; n < codes.length; n++) {
							try {
								int value = Integer.valueOf(codes[n]);
								// Faces accept 0, which later gives the front island the face-0
								// category label.
								if (value >= 0 && value <= 8) {
									if (n < frontFaceNumbers.length) {
										frontFaceNumbers[n] = value;
									}
								} else {
									if (n < frontFaceNumbers.length) {
										frontFaceNumbers[n] = 0;
									}
								}
							} catch (Exception exept) {
							}
						}
					}
				} else if (newStr.startsWith("\u914d\u865f\u7ad9\u52d9\u5cf6\u5225\u4ee3\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						try {
							// The value is not trimmed, so " 5" fails to parse and, through the
							// empty catch, leaves stationCode at the 0 set by the reset.
							int value = Integer.valueOf(arr[1]);
							if (value > 0 && value <= 12) {
								stationCode = value;
							} else {
								stationCode = 0;
							}
						} catch (Exception exept) {
						}
					} else {
						stationCode = 0;
					}
				} else if (newStr.startsWith("\u914d\u865f\u6d17\u8eca\u5cf6\u5225\u4ee3\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						try {
							int value = Integer.valueOf(arr[1]);
							// A wash code above 0 makes isSpecialSite true, which changes the
							// d_wash_island column list in getTableColumns.
							if (value > 0 && value <= 12) {
								washCode = value;
							} else {
								washCode = 0;
							}
						} catch (Exception exept) {
						}
					} else {
						washCode = 0;
					}
				} else if (newStr.startsWith("\u914d\u865f\u8d08\u54c1\u5ba4\u5cf6\u5225\u4ee3\u865f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						try {
							int value = Integer.valueOf(arr[1]);
							if (value > 0 && value <= 12) {
								giftCode = value;
							} else {
								giftCode = 0;
							}
						} catch (Exception exept) {
						}
					} else {
						giftCode = 0;
					}
				} else if (newStr.startsWith("\u7db2\u8def\u81ea\u52d5\u914d\u865f\u4e26\u653e\u884c\u8207\u5426=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						if (!arr[1].toUpperCase().equals("TRUE")) {
							
						}
					}
				} else if (newStr.startsWith("\u96fb\u5b50\u767c\u7968\u700f\u89bd\u6700\u5927\u986f\u793a\u7b46\u6578=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() > 0) {
						try {
							maxDisplayCount = Integer.valueOf(arr[1]);
						} catch (Exception exept) {
						}
					}
				} else if (newStr.startsWith("\u8cfc\u8cb7\u767c\u7968\u865f\u78bc\u8a2d\u5b9a\u662f\u5426\u53ef\u4ee5\u7de8\u8f2f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						// Same TRUE test as printMark; the result is read through isEditable.
						if (arr[1].toUpperCase().equals("TRUE")) {
							editable = true;
						} else {
							editable = false;
						}
					}
				}
			}
			rs.close();
			
			// Cleared again because these arrays must be rebuilt only from the codes just read,
			// not from the constructor's or a previous load's entries.
			for (i = 0; i < codeValues.length; i++) {
				codeValues[i] = "";
				codeSuffixes[i] = "";
				categoryNames[i] = "";
			}
			
			// n counts filled slots, so entries are packed without gaps even when frontCodes has
			// zeros between used codes.
			int n = 0;
			for (i = 0; i < frontCodes.length; i++) {
				int code = frontCodes[i];
				int face = frontFaceNumbers[i];
				// Example: frontCodes {3, 0, 5}, frontFaceNumbers {0, 0, 2} and stationCode 7 give
				// three entries: island 3 with face 0 and the face-0 label, island 5 with face 2
				// and the other-face label, then station 7 with suffix "00".
				if (code > 0 && n < codeValues.length) {
					codeValues[n] = DateUtil.zeroPad(code, 2);
					codeSuffixes[n] = DateUtil.zeroPad(face, 2);
					categoryNames[n] = (face == 0) ? "\u6cf5\u5cf6" : "\u5176\u5b83";
					n++;
				}
			}
			// The station, wash and gift entries follow the front islands in this fixed order,
			// each with suffix "00", and each only if a slot is still free.
			if (stationCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.zeroPad(stationCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u7ad9\u52d9";
				n++;
			}
			if (washCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.zeroPad(washCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u6d17\u8eca";
				n++;
			}
			// n is not advanced after the gift entry because nothing is added after it.
			if (giftCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.zeroPad(giftCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u8d08\u54c1";
			}
			
			// Only these store codes change machineKey, to the key set for the store in the settings file
			// (machineKey.<store code>; HHA65 and HHA02 share one). Other stores keep its current value.
			if (storeCode.equals("SSB34")) {
				machineKey = AppContext.settings.get("machineKey.SSB34", machineKey);
			} else if (storeCode.equals("HHA91")) { 
				machineKey = AppContext.settings.get("machineKey.HHA91", machineKey);
			} else if (storeCode.equals("GGA61")) {
				machineKey = AppContext.settings.get("machineKey.GGA61", machineKey);
			} else if (storeCode.equals("GGA84")) {
				machineKey = AppContext.settings.get("machineKey.GGA84", machineKey);
			} else if (storeCode.equals("GGA88")) {
				machineKey = AppContext.settings.get("machineKey.GGA88", machineKey);
			} else if (storeCode.equals("HHA65") || storeCode.equals("HHA02")) {
				machineKey = AppContext.settings.get("machineKey.HHA65", machineKey);
			}
			
			// The remote pair is applied only when both the remote port and the remote type were
			// found; if either is missing, the local values stay even at a remote address.
			DatabaseSettings settings = AppContext.settings;
			if (!settings.getStationAddress().startsWith("10.")) { //位址不是 10. 開頭時改用(遠端)設定
				if (remotePort.length() > 0 && remoteMachineType.length() > 0) {
					comPort = remotePort;
					invoiceMachineType = remoteMachineType;
				}
			}
		} catch (Exception exept) {
			System.err.println("setBean_system : " + exept);
		} finally {
			try {
				// stmt is still null when obtaining the connection failed; the resulting exception
				// is swallowed here as well.
				stmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Fills the cache once: each serial_no from s_tp805, then each from d_point_tp805, is appended
	 * with a trailing "|", so rows A, B and C give "A|B|C|". The two queries use separate
	 * connections and separate try blocks, so a failure in the first still lets the second run,
	 * and whatever was gathered stays as the cache.
	 */
	public final void loadSerialNumbers() {
		// A non-empty cache means an earlier call already loaded it; rows added since then are not
		// picked up.
		if (serialNumbers.length() > 0) {
			return;
		}
		// Only the main connection is checked; a missing point connection throws inside the second
		// try, and the exception is printed.
		if (AppContext.getConnection() == null) {
			return;
		}
		
		Statement stmt = null;
		try {
			stmt = AppContext.getConnection().createStatement();
			ResultSet rs = stmt.executeQuery("select * from s_tp805");
			while (rs.next()) {
				// A null serial_no is appended as the text "null|" by string concatenation.
				serialNumbers += (rs.getString("serial_no") + "|");
			}
			rs.close();
		} catch (Exception exept) {
			System.err.println(exept);
		} finally {
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		
		// stmt is reused for the point database after the first statement was closed in the
		// finally block above.
		try {
			stmt = AppContext.getPointConnection().createStatement();
			ResultSet rs = stmt.executeQuery("select * from d_point_tp805");
			while (rs.next()) {
				serialNumbers += (rs.getString("serial_no") + "|");
			}
			rs.close();
		} catch (Exception exept) {
			System.err.println(exept);
		} finally {
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Prefixing "|" bounds every stored serial on both sides: the cache "A1|B2|" becomes
	 * "|A1|B2|", so "B2" matches as "|B2|" while "2" does not match inside "B2".
	 */
	public final boolean isSerialRegistered(String serial) {
		// Empty input returns false without touching the database.
		if (serial.length() == 0) {
			return false;
		}
		loadSerialNumbers();
		return (("|" + serialNumbers).contains("|" + serial + "|"));
	}
    
	// Column definitions for the maintenance tables.
	// Each entry describes a field label followed by its flags, drop-down options and lookup codes.
	public static String[] getTableColumns(String tableName) {
		// The same pipe-wrapped option list is appended to the category column of d_prd and of
		// both product layouts.
		String categoryOptions = "|101,102,103,104,105|";
		// Default text of the d_prd supplier column; the store check below can swap it for a
		// wash-number lookup at the same position, so the column count does not change.
		String prdSupply = "供應廠商%(r)#d_prd_supply_name#";
		// Computed on every call, though only the d_prd_collect branch uses it.
		String prdTableSuffix = DateUtil.getTableSuffix();
		// A substring search in the hyphen-joined codes, compared with the store code that
		// loadSettings set on the shared instance.
		if ("TTA95-TTA59-TTA71-TTB79-HHA24-HHB27".contains(AppContext.companyInfo.getStoreCode())) {
			prdSupply = "兌換對應洗車編號%#exg_wash#";
		}

		//d_weather 天氣
		if(tableName.equals("d_weather")) {
			// getColumnIndexes returns {0, 1, 2} for this name, one index for each of the three
			// columns.
			return new String[] {"日期或班別%(r)(x)#date_tw#", "天氣%#weather#", "註記%"};
		}
		//s_upgrade 系統檔更新
		if(tableName.equals("s_upgrade")) {
			return new String[] {"記錄日期%(r)(x)#date#", "更新系統記錄事項(1)%",
				"更新系統記錄事項(2)%"};
		}
		//set_machine 泵島與刷卡機型號
		if(tableName.equals("set_machine")) {
			return new String[] {"泵島%(r)(x)", "刷卡機機型%(u)|K9,V9A|"};
		}
		//d_prd_ivtx_detl 盤點鎖定詳細資料
		if(tableName.equals("d_prd_ivtx_detl")) {
			return new String[] {"編輯時間%(r)(x)", "序號%(x)", "商品編號%#d_prd#(x)",
					"名稱規格%(x)", "商品碼%(x)", "原始數量%(I)(x)", "盤點數量%(I)", "註記%"};
		}
		//s_invfast 零售發票快速開立
		if(tableName.equals("s_invfast")) {
			return new String[] {"產生時間%(x)#date_time#", "加油站代碼%(x)(u)(r)#ns_cpc_station#",
					"發票月份%(x)(r)#inv_month#", "捲數(50張)%(i)", "完成時間%(x)#date_time#",
					"起始號碼%(u)(r)(x)", "結束號碼%(u)(r)(x)", "註記%"};
		}
		//s_invrange 零售發票月份號碼
		if (tableName.equals("s_invrange")) {
			// Options are either plain values or value=label pairs inside the pipes; the last
			// column has one option.
			return new String[] {
					"年月份%(r)#inv_month#",
					"型式%(r)|E=電子式,M2=手開二聯,M3=手開三聯|",
					"起始號碼%(u)(r)",
					"結束號碼%(u)(r)",
					"是否可被下載%|0=是,1=否|",
					"發票型式%(i)|07|"
			};
		}
		//inv_range 單位發票號碼維護
		if (tableName.equals("inv_range")) {
			return new String[] {
					"年月份%(r)#inv_month_tw#",
					"起始號碼%(u)(r)",
					"結束號碼%(u)(r)",
					"型式%(i)|3|",
					"是否有效%|0=是,1=否|"
			};
		}
		//inv_range_e 零售電子發票號碼
		if (tableName.equals("inv_range_e")) {
			return new String[] {
					"民國年月份%(r)#inv_month_tw#",
					"島別%(r)",
					"面數%(r)",
					"起始號碼%(u)(r)",
					"結束號碼%(u)(r)",
					"需求數%(d)(0)",
					"標記%(i)",
					"鍵入時間%", "捲數取號%(d)(0)", "鍵入人員%"
			};
		}
		//inv_range_e_detl 零售電子發票號碼詳細
		if (tableName.equals("inv_range_e_detl")) {
			return new String[] {
					"民國年月份%(r)#inv_month_tw#",
					"島別%(r)",
					"面數%(r)",
					"起始號碼%(u)(r)",
					"結束號碼%(u)(r)",
					"捲號%(d)(0)",
					"狀態%(i)",
					"取用時間%", "放行人員%", "放行時間%", "取用人員%"
			};
		}
		//d_prd_1 商品資料管理
		//d_prd 商品資料管理
		if(tableName.startsWith("d_prd_1") || tableName.equals("d_prd")) {
			// Empty when the setting makes opening stock editable, otherwise the (x) flag is
			// inserted into the opening-stock column.
			String stockFlag = AppContext.companyInfo.isOpeningStockEditable() ? "" : "(x)";
			String yesNoOptions = "|N=否,Y=是|";
			String buildDate = "建檔日期%(r)(x)#date#";
			// The replacement keeps position 21, which getColumnIndexes lists for d_prd, so one
			// index list fits both variants.
			if (AppContext.companyInfo.isEighthCodeMode()) {
				buildDate = "北基第八碼%(r)|1=買斷,2=寄買,3=收入,4=贈送|";
			}
			// The first column's lookup is d_prd_cloud for d_prd itself and d_prd for every name
			// starting d_prd_1; the list has 24 entries, and 23 is the last index getColumnIndexes
			// gives for it.
			return new String[] {
					"商品編號%(u)(r)(x)(m)#"+(tableName.equals("d_prd")?"d_prd_cloud":"d_prd")+"#", "名稱規格%(r)(m)", "單位%(u)",
					"類別%(i)(r)(m)"+categoryOptions, "商品條碼%(u)(r)", "售價%(D)(1)",
					"期初成本%(d)(2)", "無形商品%(r)"+yesNoOptions,
					"安全存量%(i)(r)", "期初庫存%"+stockFlag+"(I)",
							"總異動量%(x)(i)", "總倉庫量%(x)(i)",
					"無商品註記%(r)|X=是|",
					"集點兌換商品類別%(r)#exg_eid#", "集點兌換點數%(i)",
					"集點兌換註銷%|0=否,1=是|", "集點兌換快選%|0=否,1=是|",
					prdSupply, "員工購買價%(i)", "補貼點數%(i)", "補貼金額%(i)",
							buildDate,
					"異動時間%(r)(x)#date_time#", "異動員工%(x)",
			};
		//s_cust_disc 客戶折讓
		} else if(tableName.equals("s_cust_disc")) {
			return new String[] {
					"客戶編號%(x)(r)#d_customer#*d_customer,cust_id,m_name,名稱*",
					"起始月份%(r)#month_tw#", "結束月份%(r)#month_tw#",
					"汽油每公升折讓%(d)(2)", "柴油每公升折讓%(d)(2)",
					"尿素每公升折讓%(d)(2)"
			};
		} else if(tableName.equals("s_cust_mode")) {//s_cust_mode 客戶往來模式
			return new String[] {
					"客戶編號%(x)(r)#d_customer#*d_customer,cust_id,m_name,名稱*",
					"收款模式%(r)#accept_type#", "單據抬頭%", "接洽員工%", "註記%"
			};
		} else if (tableName.equals("credit_disc")) {//credit_disc 信用卡折讓
			// getColumnIndexes returns 0, 2 and 4 for this table: the customer and the two
			// discount columns without the (x) flag.
			return new String[] {
					"客戶編號%(x)(r)#customer#*customer,cust_id,m_name,名稱*",
					"汽油折扣(無效)%(d)(1)(x)",	"汽油折讓%(d)(1)",
					"柴油折扣(無效)%(d)(1)(x)",	"柴油折讓%(d)(1)",
					"保留折扣(無效)%(d)(1)(x)",	"保留折讓(無效)%(d)(1)(x)"
			};
		//customer 客戶主檔資料
		} else if(tableName.equals("customer") && !AppContext.companyInfo.isAltMode()) {
			// Matched only outside the alternate layout; in that layout lowercase customer falls
			// through to the Customer branch further down, so the order of these tests decides
			// which list is returned.
			return new String[] {
					"編號%(x)(r)", "公司名稱%(r)", "簡稱%(r)", "類別%(r)",
					"負責人%", "統一編號%(i)(r)", "住址%", "電話%", "傳真%",
					"控管車輛%(r)|N=否,Y=是|","列印發票%(r)|0=否,1=是|",
					"簽核%(r)|0=無效,1=有效|", "註記%", "應收帳明細註記%"
			};
		} else if(tableName.equals("cust_unit")) {//cust_unit 客戶部門
			return new String[] {
					"編號%(x)(r)#customer#*customer,cust_id,m_name,名稱*",
					"部門編號%(r)", "部門名稱%", "汽油折讓%(d)(2)", "柴油折讓%(d)(2)"
			};
		} else if (tableName.equals("car_data")) {//car_data 車號資料
			return new String[] {
					"車號%(u)(r)(x)", "客戶編號%(r)#customer#*customer,cust_id,m_name,名稱*", "部門代號%(r)",
					"油品代碼%(r)#product_101#", "啟用狀態%(r)|0=否,1=是|",
					"來站加油時間%(x)(r)#date_time#"
			};
		//cust 業務往來客戶主檔.含點數折讓
		} else if(tableName.equals("cust")) {
			return new String[] {
					"客戶編號%(x)(r)", "是否要公里數%|N=否,Y=是|",
					"汽油點數乘數%(d)(2)", "柴油點數乘數%(d)(2)"
			};
		//product 商品檔
		} else if(tableName.equals("product") && !AppContext.companyInfo.isAltMode()) {
			// The normal layout requires this exact name, while the alternate-layout branch below
			// accepts any name starting with product.
			return new String[] {
					"商品編號%(x)(r)#product#", "商品名稱%(r)", "規格%(r)",
					"大類%(r)(i)", "中類%(r)(i)", "小類%(r)(i)",
					"商品類別%(r)(i)"+categoryOptions, "基本單位%(u)", "售價%(D)(1)", "成本%(d)(5)",
					"條碼%", "稅別%|0=應稅,1=免稅|",
					"最小訂購量%(d)(0)", "供應商%", "最低安全量%(d)(0)",
					"是否列印發票%|0=否,1=是|", "是否列印簽單%|0=否,1=是|",
					"是否為商店商品%|0=否,1=是|", "是否有庫存%|0=否,1=是|", "是否有物流控管%|0=否,1=是|",
					"是否停售或暫斷%|0=否,1=是|", "贈品兌換所需點數%(i)", "促銷方案%", "促銷類別%|0=否,1=是|",
					"是否促銷%|0=否,1=是|", "註記1%", "註記2%", "註記3%", "是否報廢%|0=否,1=是|",
					"是否健康捐%|0=否,1=是|", "註記4%", "註記5%"
			};
		} else if(tableName.startsWith("product") && AppContext.companyInfo.isAltMode()) {
			return new String[] {
					"商品編號%(u)(r)(x)(m)#product#", "名稱規格%(r)(m)", "類別%(i)(r)(m)"+categoryOptions,
					"售價%(D)(1)", "稅別0應稅1免稅%(i)"
			};
		//d_inv_range 單位發票號碼維護
		} else if(tableName.equals("d_inv_range")) {
			return new String[] {
					"公司代碼%(u)(r)(x)", "發票月份%(i)(r)#inv_month#", "型式%(u)(r)(x)|E=電子發票|",
					"起始號碼%(r)(u)",	"結束號碼%(r)(u)"
			};
		//d_inv_prize 發票對獎檔
		} else if(tableName.equals("d_inv_prize")) {
			return new String[] {
					"月份%(x)(r)#month_tw#", "千萬特獎%(x)", "特獎1%(x)", "特獎2%(x)",
					"特獎3%(x)", "頭獎1%(x)", "頭獎2%(x)", "頭獎3%(x)", "頭獎4%(x)",
					"頭獎5%(x)", "頭獎6%(x)", "頭獎7%(x)", "頭獎8%(x)", "頭獎9%(x)",
					"頭獎10%(x)", "六獎 1%(x)", "六獎 2%(x)", "六獎 3%(x)", "六獎 4%(x)",
					"六獎5%(x)", "六獎 6%(x)", "千萬特獎金額%(x)", "特獎金額%(x)",
					"頭獎金額%(x)", "二獎金額%(x)", "三獎金額%(x)", "四獎金額%(x)",
					"五獎金額%(x)", "六獎金額%(x)"
			};
		//d_operator 操作員維護
		} else if(tableName.equals("d_operator")) {
			return new String[] {
					"代號%(x)(r)(m)", "姓名%", "等級%(u)|A,B,C,X|",
					"通行碼%"
			};
		//d_cust 會員資料
		} else if(tableName.equals("d_cust")) {
			return new String[] {
					"手機號碼%(x)(r)(m)", "姓名%(r)", "地址%"
			};
		//d_inv_cust 發票電子媒體客戶
		}  else if(tableName.equals("d_inv_cust")) {
			return new String[] {
					"客戶編號%(r)(u)(m)(x)#d_inv_cust#",	"客戶名稱%(m)(r)",
					"統一編號%(r)(i)",	"連絡人%(r)",
					"電話%",	"傳真%",	"手機%(r)",
					"連絡地址%",	"電子郵件信箱%",	"註記%"
			};
		//tran 交易查詢
		} else if(tableName.equals("tran")) {
			return new String[] {
					"站別代碼%(u)","卡號%(u)(r)","交易時間%(r)#date_time#",
					"商品編號%(r)","商品名稱%(r)","數量%(d)(2)",
					"金額%(i)","增加點數%(i)","兌換點數%(i)",
					"異動點數%(i)", "機台%", "註記%", "MARK%"
			};
		//d_exg 兌換類別資料
		} else if(tableName.equals("d_exg")) {
			return new String[] {
					"兌換類別%(u)(r)(x)(m)",	"類別名稱%", "註記%"
			};
		//d_other_prd,f_other_prd 其他商品
		} else if(tableName.equals("d_other_prd") || tableName.equals("f_other_prd")) {
			return new String[] {
					"編號%(x)(r)", "名稱%(r)", "售價(大)%(I)",
					"售價(中)%(I)", "本站會員[錢+點]元(大)%(i)", "本站會員[錢+點]點(大)%(i)",
					"本站會員[錢+點]元(中)%(i)", "本站會員[錢+點]點(中)%(i)",
					"中油VIP[錢+點]元(大)%(i)", "中油VIP[錢+點]點(大)%(i)",
					"中油VIP[錢+點]元(中)%(i)", "中油VIP[錢+點]點(中)%(i)",
					"本站會員[純點數]點(大)%(I)", "本站會員[純點數]點(中)%(I)",
					"中油VIP[純點數]點(大)%(I)", "中油VIP[純點數]點(中)%(I)",
					"是否停售%|0=否,1=是|", "註記%"
			};
		//f_wash 洗車資料檔
		} else if(tableName.equals("f_wash")) {
			return new String[]{
				"洗車編號%(x)(u)(r)", "名稱%(r)", "售價%(i)", "兌換點數%(i)", "補貼金額%(i)",
				"是否註銷%(i)|0=否,1=是|", "備註%"
				};
		} else if(tableName.equals("d_other_discount_prd")) {
			return new String[] {
					"編號%(x)(r))#d_other_prd#*d_other_prd,id,name,商品名稱*",	"數量%(i)",
					"售價%(i)",	"是否停售%|0=否,1=是|"
			};
		//d_other_order_prd 預購商品管理
		} else if(tableName.equals("d_other_order_prd")) {
			return new String[] {
					"編號%(x)(r)",	"名稱%(r)",	"數量%(i)", "售價%(i)",
					"口味註記%", "是否停售%|0=否,1=是|"
			};
		//d_special_prd 特殊商品管理
		} else if(tableName.equals("d_special_prd")) {
			return new String[] {
					"商品編號%(x)(r)",	"商品名稱%(r)",	"售價%(d)(2)", "註記%"
			};
		//tank_data 量油資訊資料
		} else if (tableName.equals("tank_data")) {
			if (AppContext.companyInfo.isAltMode()) {
				// Eight columns, which matches the indexes 0 to 7 that getColumnIndexes gives
				// tank_data in this layout.
				return new String[]{
						"油槽代碼%(i)(x)", "油品代碼%(x)", "油品名稱%(x)",
						     "油槽最小容量%(x)(i)", "油槽最大容量%(x)(i)",
						     "油槽即時存量%(x)(i)", "註記%",
						     "更新時間%#date_time#"
				};
			} else {
				return new String[] {
		      			   "油槽代碼%(i)(x)","油品代碼%(x)","啟用日期時間%(x)",
		      			   "油槽最大容量%(x)(d)(0)", "油槽安全量%(x)(d)(0)",
		      			   "斷油油量%(x)(d)(0)", "油槽庫存量%(x)(d)(0)", "量油器廠牌%(x)",
		      			   "啟用%(x)|0=否,1=是|", "刻度1%(i)(x)", "刻度2%(i)(x)",
		      			   "水位高度%(i)(x)", "油槽型式%(i)(x)", "記錄次數%(i)(x)"
				};
			}
		//d_tank_st 進貨簽單查詢
		//d_ns_tank 量油簽單資料
		} else if (tableName.equals("d_tank_st") || tableName.equals("d_ns_tank")) {
			// Both lists use generic numbered tank names that the loop below can rename from the
			// tank rows.
			String[] temp;
			if(tableName.equals("d_tank_st")) {
				temp = new String[]{"班別%(x)(r)#shift#", "第1槽%(i)","第2槽%(i)","第3槽%(i)",
						"第4槽%(i)","第5槽%(i)","第6槽%(i)","註記%", "登錄者%(x)"};
			}
			else {
				temp = new String[]{"日期時段%(x)(r)#date_time#", "上傳日期時間%(x)(r)#date_time#",
						"第1槽%(x)(i)","第2槽%(x)(i)","第3槽%(x)(i)","第4槽%(x)(i)","第5槽%(x)(i)","第6槽%(x)(i)",
						"第1槽高度%(x)(d)(2)","第2槽高度%(x)(d)(2)","第3槽高度%(x)(d)(2)","第4槽高度%(x)(d)(2)",
						"第5槽高度%(x)(d)(2)","第6槽高度%(x)(d)(2)", "註記%"
				};
			}
			// Read from the database on each call; with no rows, the generic names are returned
			// unchanged.
			Vector v = AppContext.companyInfo.getTankRows();
			//由DB蒐集的資料是否存在
			if(v.size() > 0) {
				//有槽名稱必需調整欄位名稱
				for (int i=0; i<v.size(); i++) {
					//取該槽內容
					String[] tankRow = (String[])v.get(i);
					//需要置換之槽別字串
					String tankNo = "第"+(i+1)+"槽";
					//取代各欄位
					for (int j=0, len=temp.length; j<len; j++) {
						//第N槽
						if(temp[j].contains(tankNo)) {
							// Row i renames every column containing the generic name for tank i+1,
							// using the row's third field, so one row renames both the stock and
							// height columns of d_ns_tank. Only six generic tanks exist, so rows
							// past the sixth change nothing.
							temp[j] = temp[j].replace(tankNo, tankRow[2]);
						}
					}//for
				}//for
			}//if
			return temp;
		//shift_mark 班別戳記
		} else if (tableName.equals("shift_mark")) {
			return new String[]{
						"班別%(x)(r)", "班報產生時間%#date_time#", "產生次數%(i)",
						"狀態%(i)|1=是,0=否|", "註記次數%(i)", "註記次數%(i)", "註記次數%(i)"
				};
		//m_employee_l, m_employee_q 員工登入資料
		} else if (tableName.equals("m_employee_l") || tableName.equals("m_employee_q")) {
			// The leading " ," puts a blank option before the three levels.
			String employeeScope = " ,A=高階,B=中階,C=低階";
			//HHA24、HHB27: 只有B,C級人員
			if (AppContext.companyInfo.getStoreCode().equals("HHA24") ||
				AppContext.companyInfo.getStoreCode().equals("HHB27") ) {
				// These two store codes drop the A level from the options.
				employeeScope = " ,B=中階,C=低階";
			}
			return new String[]{
				"公司代碼%(x)(u)(r)#station#", "身份證號%(x)(u)(r)", "姓名%(r)",
				"性別%|男,女|", "生日%#date#", "電話%",
				"手機號碼%(i)", "學經歷%", "連絡地址%",
				"戶籍地址%", "職稱%", "上班日期%#date#",
				"離職日期%#date#", "銀行帳號%(u)", "註記%",
				"加保日期%#date#", "登錄工時班次%(i)| ,0=皆有,1=第一班,2=第二班,3=第三班,4=第四班,5=第五班|", "打卡模組%(i)" ,
				"操作系統等級%(u)|"+ employeeScope + "|"
			};
		//d_exg_tran 員工兌點資料查詢
		} else if (tableName.equals("d_exg_tran")) {
			return new String[]{
					"班別%(r)#shift#", "日期時間%(r)#date_time#", "島別%(r)#island#",
					"點券總點數%(r)", "找點數%", "找點編號%", "會員卡號%(r)", "原點數%(r)",
					"剩餘點數%(r)", "金額%", "發票號碼%", "員工%(r)","作廢%(r)"
				};
		//d_exg_voucher_ns_license 員工補印兌點單授權
		} else if (tableName.equals("d_exg_voucher_ns_license")) {
			return new String[]{
					"授權日期時間%(r)(x)#date_time#", "授權員%(r)(x)", "班別%(r)#shift#",
					"日期時間%(r)#date_time#", "島別%(r)#island#", "完成補印時間%(r)(x)#date_time#"
				};
		//rfid RFID資訊
		} else if (tableName.equals("rfid")) {
			return new String[]{
					"卡號%(r)(x)", "開卡站別%(r)(x)", "開卡日期%(r)(x)#date#", "車號%(r)(u)",
					"統一編號%(r)(i)", "姓名%(r)", "生日%(r)", "電話%(r)", "手機%(i)(r)",
					"連絡地址%", "郵件%", "結餘點數%(x)", "標註%|=正常,-1=作廢,-2=停用,-3=已移轉點數|",
					"標註站別%(x)", "標註時間%#date#", "標註員工%(r)", "車型%", "XX%"
				};
		//rfid_special 會員RFID資訊
		} else if (tableName.equals("rfid_special")) {
			return new String[]{
					"卡號%(r)(x)", "汽油點數%(d)(3)", "柴油點數%(d)(3)",
					"標註%|0=正常,1=作廢|", "備註%"
				};
		//s_cust_strd_accept 客戶加值記錄
		} else if (tableName.equals("s_cust_strd_accept")) {
			return new String[]{
					"客戶編號%(r)#d_customer#*d_customer,cust_id,s_name,簡稱*",
					"加值日期時間%(r)#date_time#", "金額%(I)", "註記%"
				};
		//snp
		} else if(tableName.equals("snp")) {
			return new String[] {
					"車號%(r)(u)", "層級%(i)(r)", "選項%(r)(i)", "油品%", "現在選項%(i)", "永久會員註記%",
					"XX%"
			};
		} else if(tableName.equals("d_mal")) {//d_mal 廠商資料
			return new String[] {
					"廠商名稱%(r)(x)", "服務項目%(r)", "統一編號%(r)", "連絡人%",
					"電話%", "傳真%", "手機%", "地址%", "email%", "註記%"
			};
			//s_email 收發信記錄
		} else if(tableName.equals("s_email")) {
			return new String[] {
					"日期時間%(r)(x)#date_time#", "收件者%(r)", "主題%(x)",
					"內容%(x)", "附加檔案%(x)",	"發送時間%(r)#date_time#",
					"寄件者%(r)(x)",	"SMTP%(r)(x)"
			};
		//d_email 手動收發信件記錄
		} else if(tableName.equals("d_email")) {
			return new String[] {
					"日期時間%(r)(x)#date_time#", "收件者%(r)", "主題%(x)",
					"內容%(x)", "附加檔案%(x)",	"發送時間%(r)#date_time#",
					"寄件者%(r)(x)",	"SMTP%(r)(x)", "附註%(x)"
			};
		//s_sms 簡訊收發記錄
		} else if(tableName.equals("s_sms")) {
			return new String[] {
					"日期時間%(r)(x)#date_time#", "手機號碼%(r)(x)", "簡訊內容%(x)",
					"發送時間%(r)(x)#date_time#", "檢核碼%"
			};
			//d_log 操作記錄
		} else if(tableName.equals("d_log")) {
			return new String[] {
					"日期時間%(r)(x)#date_time#", "操作系統者%", "高級管理者%", "訊息%"
			};
			//d_xrc 離線作業交易資料
		} else if(tableName.equals("d_xrc")) {
			return new String[] {
					"日期時間%(r)(x)#date_time#", "島別%(r)", "槍號%(r)",
					"發票號碼%(r)", "油品編號v", "油品名稱%(r)", "金額%(r)",
					"員工姓名%(r)", "註記%"
				};
			//d_pay_analy 交易資料分析檔
		} else if(tableName.equals("d_pay_analy")) {
			return new String[] {
					"交易日期%(r)(x)#date#", "產生日期時間%(r)(x)#date_time#",
					"產生檔名%(x)", "建檔狀態%(r)|0=重建,1=完成|",
					"傳送方法%|sftp,email|", "傳送時間%(r)(x)"
				};
		//s_shift_locker 門市鎖班作業
		} else if (tableName.equals("s_shift_locker")) {
			return new String[]{
					"班別%(r)(x)#shift#", "建立日期時間%(r)(x)#date_time#",
					"狀態%|0=未鎖,1=鎖定|(x)",
					"建立人員%(r)(x)", "註記%(x)",
					"上傳總部時間%(r)"
				};
		//d_shift_locker 站別鎖班作業
		} else if (tableName.equals("d_shift_locker")) {
			return new String[]{
					"站別代碼%(r)(x)#ns_cpc_station#", "班別%(r)(x)#shift#",
					"建立日期時間%(r)(x)#date_time#",
					"註記%", "建立人員%(r)(x)", "下載時間%(r)(x)"
				};
		} else if (tableName.equals("d_voucher")) {//d_voucher
			return new String[]{
					"站別代碼%(r)(x)#ns_cpc_station#", "班別%(r)#shift#",
					"抵扣券號%(r)(u)",	"抵扣金額%(r)(i)|25,50,100,200,400,500|",
					"註銷與否%(i)|0=正常,1=註銷|", "下載至本站時間%(r)(x)#date_time#",
					"員工%(r)(x)",	"泵島交易註記%(x)"
			};
		} else if (tableName.equals("promo_main")) {//promo_main 促銷主檔
			return new String[]{
					"促銷編號%(r)(x)",	"模式%(r)|Z,E|",
					"站別代碼%", "ITEM1%|5,1|","ITEM2%","ITEM3%","ITEM4%",
					"類別%|101,0|", "公升數%(i)", "金額%(i)",
					"起始日%(i)", "結束日%(i)", "ITEM10%", "ITEM11%",
					"ITEM12%", "ITEM13%", "ITEM14%", "ITEM15%", "註記%"};
		} else if (tableName.equals("promo_discpid")) {//promo_discpid 產品編號累計促銷
			return new String[]{
					"促銷編號%(r)(x)", "產品編號%(r)|1,2,3,4|",
					"單據序號%|1,2,3,4,5,6,7,9,10|",
					"單據內容%", "註記%"};
		} else if (tableName.equals("d_ns_shift")) {//d_ns_shift 站別上傳總部班別資訊
			return new String[]{
					"班別%(r)(x)(m)#shift#", "上傳名稱%(r)(x)",
					"上傳時間%#date_time#", "上傳次數%(i)(x)"
				};
		} else if (tableName.equals("d_ns_date")) {//d_ns_date 站別上傳總部站別上傳時間資訊
			return new String[]{
					"西元日期%(r)(x)(m)#date#", "上傳名稱%(r)(x)",
					"上傳時間%#date_time#", "上傳次數%(i)(x)"
				};
		} else if (tableName.equals("d_ns_media")) {//d_ns_media 站別上傳總部發票媒體資訊
			return new String[]{
					"發票年月%(r)(x)(m)#inv_month#", "上傳名稱%(r)(x)",
					"上傳時間%#date_time#", "上傳次數%(i)(x)"
				};
		} else if (tableName.equals("d_ns_gift_product")) {//d_ns_gift_product 站別上傳總部贈品維護
			return new String[]{
					"序號%(r)(u)", "商品編號%(r)#d_prd#", "商品名稱%(r)",
					"贈送數量%(i)", "汽油現金基數%(i)", "柴油現金基數%(i)",
					"汽油刷卡基數%(i)", "柴油刷卡基數%(i)", "狀態%(i)|0=有效,1=無效|",
					"註記%"
				};
		} else if (tableName.equals("d_ns_gift_905_product")) {//d_ns_gift_905_product 站別上傳總部贈品905
			return new String[]{
					"序號%(r)(u)", "商品編號%(r)#d_prd#", "商品名稱%(r)",
					"贈送數量%(i)", "汽油基數%(i)", "柴油基數%(i)",
					"汽油保留基數%(i)", "柴油保留基數%(i)", "狀態%(i)|0=有效,1=無效|",
					"註記%"
				};
		} else if (tableName.equals("d_ns_promotion_expires")) {//d_ns_promotion_expires 站別促銷到期日通知
			return new String[]{
					"站別代碼%(u)(r)", "促銷名稱%(r)",
					"促銷到期日%(r)#date#", "通知日期%(r)#date#",
					"郵件日期%(r)#date#", "傳送郵件對象%",
					"郵件傳送時間%(r)#date_time#"
				};
		} else if (tableName.equals("shift_04_stock")) {//shift_04_stock
			return new String[] {
					     "班別%(x)(r)", "商品編號%(x)", "前班存量%(d)(0)",
					     "進貨量%(x)(d)(0)", "進貨單價%(x)(d)(1)", "銷售量%(x)(d)(0)",
					     "銷售單價%(x)(d)(0)", "銷售金額%(x)(d)(0)", "自用數量%(x)(d)(0)",
					     "自用金額%(x)(d)(0)", "盤點數量%(d)(0)", "退貨數量%(x)(d)(0)",
					     "計算庫存%(d)(0)", "參考量1%(x)(d)(0)", "參考量2%(x)(d)(0)",
					     "參考量3%(x)(d)(0)"
			};
		//TankData 油槽資料
		} else if(tableName.equals("TankData") || tableName.equals("tankdata")) {//tankdata
			return new String[] {
					"記錄日期%(x)(r)#Date#",		"記錄時間%(x)(r)#Time#",	"班次%(x)(r)(i)|1,2,3,4|",
					"油槽代號%(x)(r)(i)",	"產品代號%(r)|MG-92,MG-95,MG-98,DO-P|",	"產品名稱%(r)",
					"帳面存量%(d)(2)",		"液位計連線資料%(d)(2)",	"液位計最低容量%(d)(2)",
					"液位計容量%(d)(2)",
					"異動註記%|I=泵島,O=油車,C=盤點,L=液位連線|", "下載註記%",			"安全天數%",
					"購備天數%",		"AveQty%(d)(2)",	"StockPoint%(d)(2)",
					 "PreRaStkTm%",				"系統日期%#date#",		"系統時間%#time#",			"LiquidMk%",
					 "ManuMk%",					"HTankQty%(d)(2)",		"HSalDat%",					"Hclass%",
					 "OilHeight%", "HOilHeight%"
			};
		//OilGunSt 油槍設定
		} else if(tableName.equals("OilGunSt")) {//oilgunst
			return new String[] {	"槍號%(r)",	"面數%(r)",	"島號%(r)",
						"油槽%",	"產品代號%|MG-92,MG-95,MG-98,DO-P|",	"產品名稱%",
						"介面盒連接埠%",	"連線邏輯槍號%",	"加油機廠牌%",
						"機型%"
			};

		//ProdSets 產品設定
		} else if(tableName.equals("ProdSets")) {//prodsets
			return new String[] {
				"產品代號%(r)",			"產品名稱%(r)",			"銷售別%(r)|A=主油品 ,B=副產品,C=洗車,D=兌換|",
					"單位%",			"單價%",			"成本%",
					"生效日期%#Date#",		"產品條碼%",				"記錄時間%#Time#",
					"處理註記%",	"生效時間%",			"前台是否顯示%|Y=顯示,N=不顯示|",
					"HQDL%"
			};
		//Customer 客戶資料
		} else if(tableName.equals("Customer") || (tableName.equals("customer") && AppContext.companyInfo.isAltMode())) {//customer
			return new String[] {
					"編號%(x)(r)",		"客戶名稱%(r)",			"客戶簡稱%(r)",
					     "A賒銷|F現銷%(r)|A=賒銷,B=預付,F=現銷|",	"客戶類別%",	"客戶Pay%",
					     "統一編號%(i)(r)",	"聯絡人%",			"負責人%",
					     "聯絡人職務%",	"電話1%",				"電話2%",
					     "傳真%",			"地址%",				"進貨地址%",
					     "備註%",			"起始日期%(r)#Date#",	"結束日期%(r)#Date#",
					     "Is_HQRec%",	"統開發票%(r)|Y=是,N=無|",		  "DisCoff%", "簽單是否列印%",
					     "Is_GBill%",	"St_Day%",			"PayRem%",		"Chk_Day%",
					     "Lsowe%",		"LsstDate%",			"Enable%",		"GasNo_C%",
					     "GasNo_P%",	"授信額度%",		"本期累計賒帳金額%",	"上期預收款%",
					     "預收結餘金額%",		"前台警告餘額%", "折扣方式%", "母公司%"
			};
		//CarDatas 車輛資料
		} else if(tableName.equals("CarDatas") || tableName.equals("cardatas")) {//cardatas
			return new String[] {
					"車號%(u)(r)(x)",		"客戶編號%(r)#Customer#",	"司機名稱%",
					     "起始日期%(r)#Date#",	"結束日期%(r)#Date#",	"專用統編%(r)",
					     "印車號否%|Y=是,N=否|",	"RecMil%",		"ProdNo%",
					     "OilQty%",		"統開發票%(r)",		"最後里程數%",
					     "PayRem%", "Km_amt%"
			};
		//CustProdDisc 客戶產品折扣
		} else if(tableName.equals("CustProdDisc") || tableName.equals("custproddisc")) {//custproddisc
			return new String[] {
					"客戶編號%(x)(r)#Customer#",	"客戶類別%(r)|1=賒銷,2=預付|",
					"產品代號%(r)|MG-92,MG-95,MG-98,DO-P|",
					     "產品折扣%(r)",		"起始日期%(r)#Date#",
					     "結束日期%(r)#Date#",	"備註%",
					     "加油站代號%(r)",	"付款別A0現金A1刷卡A2賒銷%(r)|A0=現金,A1=刷卡,A2=賒銷,A5=預收現金|"
			};
		//TankRecv 進油資料
		} else if(tableName.equals("TankRecv") || tableName.equals("tankrecv")) {//tankrecv
			return new String[] {
					"進油日期%(x)(r)#Date#",	"進油時間%(r)#Time#",	"班次%(x)(r)|1,2,3|",
					"區分代號%(r)",						"區分名稱%(r)",				"油槽%(r)(i)|1,2,3,4|",
					"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",
					     "產品名稱%(r)",				"單據號碼%(u)(r)",				"應收數量%(d)(0)",
					     "實收數量%(d)(0)",			"單價%",				"金額%(d)(0)"
			};
		//SubsRecv 進貨資料
		} else if(tableName.equals("SubsRecv") || tableName.equals("subsrecv")) {//subsrecv
			return new String[] {
					"進貨日期%(x)(r)#Date#",		"班次%(x)(r)",	"銷售別%(r)",
					     "區分代號%(r)",		"區分名稱%(r)",	"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",
					     "產品名稱%(r)",		"單位%",			"單據號碼%(u)",
					     "應收數量%(d)(0)",	"實收數量%(d)(0)",	"單價%",
					     "金額%(d)(0)"
			};
		//TradeDat 交易資料
		} else if(tableName.equals("TradeDat") || tableName.equals("tradedat")) {//tradedat
			return new String[] {
					    "系統日期%(r)#Date#",		"系統時間%(r)#Time#",		"島號%(r)",
					    "槍號%(r)",			"營業日%(r)#Date#",	"班次%(x)(r)",
					    "銷售別%(r)",		"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",	"單價%",
					    "銷售量%(d)(3)",		"金額%(d)(0)",
					    "稅別%(r)|1=應稅,2=零稅,3=免稅|",		"發票種類%",		"發票號碼%(u)(r)",
					    "付款方式%(r)|A0=現金,A1=信用卡,A2=賒銷簽帳,A3=商務卡,A5=預付,AE=台灣大車隊隊員卡,B0=試桶|",
					    "統一編號%(r)",		"車號%(r)",			"客戶區分%",
					    "油券張數%(r)",		"油券金額%(r)",		"發票註記%(r)",
					    "卡號%",				"折扣代號%",			"折扣金額%",
					    "積點數%",			"處理註記(一)%",		"處理註記(二)%",
					    "客戶代號%",			"客戶簡稱%",			"營業時間%(r)#Time#",
					    "操作員代號%",		"操作員名稱%",		"會員卡卡號%",
					    "儲值點數%",			"單次消費點數%",		"累積消費點數%",
					    "上月加油金額%",		"本月加油金額%",		"折價券代號%",
					    "40KMNUM%",			"車隊卡客戶代碼%",	"車隊卡司機代號%",
					    "即時樂贈品註記%",	"SEQNO%",			"OilAmt%",
					    "SaleAmt%",			"TaxAmt%",			"NoTaxAmt%",		"GovPay%",			"OthPay%",
					    "ReceiptNo%",		"MebDscType%",		"MebDscPts%",		"MebDscAmt%",
					    "TransDate%(r)",	"TransTime%(r)",	"載具型示%(r)",
					    "載具顯碼%(r)",		"載具隱碼%(r)%",
					    "列印%",				"捐贈%",				"隨機碼%",			"HgCrdNo%",
					    "TKMk%",			"Psmk2%",			"PreAuthNo%",		"Actid%",			"MebDscPts2%",
					    "MebDscAmt2%",		"EDCRespDat%",		"DscAmt2%",			"GID%",				"OPAcPts%",
					    "OPDscPts%",		"OPDscAmt%",		"OPTransId%",		"FCrdNo%",			"FAcPts%",
					    "FDscPts%",			"FDscAmt%",			"FPreAuthNo%",		"TYPayTradeNo%",
					    "TYPayPHTradeId%",	"TicketNo%"
			};
		//v_nspco
		} else if(tableName.equals("v_nspco") || tableName.equals("V_nspco")) {//v_nspco
			return new String[] {
					    "系統日期%(r)#Date#",		"系統時間%(r)#Time#",		"島號%(r)",
					    "槍號%(r)",			"營業日%(r)#Date#",	"班次%(x)(r)",
					    "銷售別%(r)",		"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",	"單價%",
					    "銷售量%(d)(3)",		"金額%(d)(0)",
					    "稅別%(r)|1=應稅,2=零稅,3=免稅|",		"發票號碼%(u)(r)",		"付款方式%(r)|A0=現金,A1=信用卡,A2=賒銷簽帳,A3=商務卡,A5=預付,AE=台灣大車隊隊員卡,B0=試桶|",
					    "統一編號%(r)",		"車號%(r)",			"油券張數%(r)",
					    "油券金額%(r)",		"油券註記%(r)",		"發票註記%(r)",
					    "卡號%",				"折扣金額%",			"客戶代號%",
					    "客戶簡稱%",			"營業時間%(r)#Time#",		"IcNumber%",                "MebDscAmt%", 			"載具型示%(r)",
					    "載具顯碼%(r)",		"載具隱碼%(r)%",			"TransDate%(r)",			"TransTime%(r)",		"GID%",
					    "OPAcPts%",			"OPDscPts%",			"OPDscAmt%",		"OPTransId%"
			};
		//OilGunAc 加油槍關帳檔
		} else if(tableName.equals("OilGunAc")) {//oilgunac
			return new String[] {
					"營業日期%(r)#Date#",			"班次%(r)",
					"島號%(r)",					"槍號%(r)",
					"前班累計數量%(d)(2)",		"本班累計數量%(d)(2)",
					"前班累計金額%(i)", 			"本班累計金額%(i)",
					"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",	"日期%(r)#Date#",
					"系統時間%(r)#Time#"
			};
		//v_op01 油品公升獎
		} else if(tableName.equals("v_op01")) {//v_op01
			return new String[] {
				"營業日期%(r)#Date#",			"OP條碼%(r)",	"作廢註記%(r)",
				"項次%(r)",					"兌換品名%(r)",	"兌換數量%(d)(2)",
				"單位點數%(d)(2)",			"兌換點數%(d)(2)",	"兌換前點數%(d)(2)",
				"op現金%(i)",				"兌換單號%(r)", "兌換日期%(r)",
				"兌換時間%(r)",				"兌換人員%", "兌換註記%"
			};
		//chgegiftd 點數兌換
		} else if (tableName.equals("chgegiftd")) {//chgegiftd
			return new String[] {
					"卡號%(r)",				"營業日期%(r)#Date#",	"交易單號%(r)",
					     "兌換項次%(r)",			"作廢註記%(r)",		"兌換品名%(r)",
					     "兌換數量%(d)(2)",		"單位點數%(d)(2)",		"扣除點數%(d)(2)",
					     "PtsAmt%",				"原始點數%(d)(2)",
					     "兌換日期%(r)",			"兌換時間%(r)",		"兌換人員%",
					     "UnCash%",		"MspayCash%",		"RemaPts%",
					     "MebDscPts2%",		"MebDscAmt2%",		"PsMk%"
			};
		//set_island 島號對應
		} else if(tableName.equals("set_island")) {//set_island
			return new String[] {
					"島號%(r)(x)",	"槍號%(r)(x)",		"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",
					"產品名稱%",				"油槽%",			"面號%",
					"註記%",					"更新時間%#date_time#"
			};
		//gun_total 油槍資料
		} else if (tableName.equals("gun_total")) {//gun_total
			return new String[] {
					"班別%(r)#shift#",  "島號%(r)(x)",
					"槍號%(r)(x)",	"前班累計數量%(d)(2)",		"本班累計數量%(d)(2)",
					"前班累計金額%(i)", 		"本班累計金額%(i)",
					"產品代號%(r)(u)|MG-92,MG-95,MG-98,DO-P|",	"油槽%(r)",
					"系統時間%(r)#date_time#", "更新時間%(r)#date_time#",
					"計算數量%(d)(2)", "計算金額%(i)"
			};
		//shift 班別資料檔
		} else if (tableName.equals("shift")) {//shift
			return new String[] {
					"班別%(r)(x)",	"名稱%(r)",			"起始時間%", "結束時間%"
			};
		//s_invtotal 發票配號檔
		} else if(tableName.equals("s_invtotal")) {//s_invtotal
			return new String[] {"統一編號%(r)(x)#",
					"年月份%(r)#inv_month#",
					"起始號碼%(u)",	"結束號碼%(u)",
					"配發總捲數(50張)%(x)",	"剩餘捲數(50張)%",
					"記錄時間%(x)#date_time#", "註記%"
			};
		//s_shift_record 編輯資料登錄檔
		} else if(tableName.equals("s_shift_record")) {//s_shift_record
			return new String[] {
					"記錄日期時間%(r)#date_time#",
							"資料表名稱%(r)",
							"編輯型態%(r)",
					"班別%(r)",
							"島別%(r)",
							"槍號%(r)",
					"交易時間%(r)#date_time#",
							"欄位名稱%(r)",
							"原始值%",
					"目的值%",
							"編輯者%(r)",
							"備註%"
			};
		//d_css 車籍資料
		} else if(tableName.equals("d_css")) {//d_css
			return new String[] {
					"車號%(u)(r)",				"統一編號%(i)(r)",		"統一編號1%(i)(r)",
					"統一編號2%(i)(r)",			"統一編號3%(i)(r)",
					"里程數%",				"發票印車號%(u)",			"車型%",
					"來站時間%(r)#date_time#",	"稱呼%",				"生日%#date",
					"連絡電話%(r)",			"手機號碼%(i)(r)",
					"連絡地址%",				"電子郵件%",			"Lineid%",
					"不傳簡訊註記%"
			};
		//d_prd_collect 產品集點
		} else if(tableName.equals("d_prd_collect")) {
			// The parameter is overwritten only to name the suffixed product table in the first
			// column's lookup.
			tableName = "d_prd_"+prdTableSuffix;
			return new String[] {
				"來源編號%(r)(x)#d_prd#*"+tableName+",id,name,名稱*",
				"目地編號%(r)#d_prd#*d_prd_id_name,id,name,名稱*",
				"歸零=目地x數量%(i)",	"標記%(i)"
			};
		//d_upload 上傳遠端
		} else if(tableName.equals("d_upload")) {
			return new String[] {
					"上傳時間%(x)#date_time#",			"班日報%(x)|1=班報,2=日報,3=班日報|",
					"起始日期%(x)#date_tw#",				"結束日期%(x)#date_tw#",
					"中油加油站%(x)|0=否,1=是|",		"台塑加油站%(x)|0=否,1=是|",
					"註記%",						"登錄者%(x)",
					"註銷%|0=否,1=是|"
			};
		//d_upload_detl
		} else if(tableName.equals("d_upload_detl")) {
			return new String[] {
					"上傳時間%(x)#date_time#",		"加油站代碼%",	"北基新代碼%",
					"加油站名稱%",					"接收時間%#date_time#"
			};
		//s_shift_balance 班別結帳
		} else if(tableName.equals("s_shift_balance")) {
			return new String[] {
					"班別%(r)(x)#shift#",	"日期時間%(r)(x)#date_time#",		"九八修正值%(x)",
					"九五修正值%(x)",		"柴油修正值%(x)",				"九二修正值%(x)",
					"狀態%|0=未完成,1=完成|",
					"運算時間%#date_time#(x)",	"運算次數%(x)",					"註記%"
			};
		//s_user 使用者資料
		} else if(tableName.equals("s_user")) {
			return new String[] {
					"姓名%(x)",				"職稱%",				"起始日期%#date#",	"結束日期%#date#"
			};
		} else if(tableName.equals("s_invoice_media")) { //s_invoice_media 發票媒體申報檔
			return new String[] { "媒體申報月份%(r)(x)#month#",
					"建立日期時間%(r)(x)#date_time#", "狀態%|0=未上傳,1=已上傳|(I)", "註記%(x)",
					"上傳總部時間%(r)(x)", "上傳次數%(I)(x)"
					};
		} else if(tableName.equals("s_invoice_notax")) { //s_invoice_notax
			return new String[] {"上傳月份%(r)(x)#month#",
					"建立日期時間%(r)(x)#date_time#", "狀態%|0=未上傳,1=已上傳|(I)",
					"註記%(x)", "上傳總部時間%(r)(x)", "上傳次數%(I)(x)"};
		} else if(tableName.equals("d_ns_stock")) { //d_ns_stock 庫存資料上傳
			return new String[] {"建立日期時間%(r)(x)#date_time#",
					"庫存日期%(r)#date_tw#", "狀態%|0=未上傳,1=已上傳|(I)",
					"註記%(x)", "上傳總部時間%(r)(x)", "上傳次數%(I)(x)"};
		//d_prd_iq 島倉調撥
		} else if(tableName.equals("d_prd_iq")) {
			return new String[] {
					"班別%(r)(x)(m)#shift#",
					"商品編號%(u)(r)(x)(m)#d_prd#",
					"名稱規格%(x)(r)",
					"調撥數量%(I)",
					"來源島倉%(i)#prd_dot#",
					"目地島倉%(i)#prd_dot#",
					"註記%",
					"編輯時間%(x)#date_time#",
					"登錄者%(x)"
			};
		//d_prd_qty 商品銷售數量
		} else if(tableName.equals("d_prd_qty")) {
			// Builds the same d_prd_<suffix> lookup as d_prd_collect, calling the suffix method
			// directly instead of using prdTableSuffix.
			return new String[] {
					"商品編號%(u)(r)(x)(m)#d_prd#*d_prd_"+DateUtil.getTableSuffix()+",id,name,名稱*",
					"起始日期%(x)#date#",	"結束日期%(x)#date#",
					"銷售數量%(i)",	"售價%(i)",
					"註記%",	"登錄者%(x)"
			};
		//d_prd_supply 廠商資料
		} else if(tableName.equals("d_prd_supply")) {
			return new String[] {
					"廠商編號%(r)(u)(m)(x)#d_prd_supply#",	"廠商名稱%(m)(r)",
					"統一編號%(r)(i)",	"連絡人%(r)",
					"電話%",	"傳真%",	"手機%(r)",
					"連絡地址%",	"電子郵件信箱%(l)",	"註記%"
			};
		} else if(tableName.equals("d_wash_tran")) {
			return new String[] {
					"班別%(r)(x)#shift#",	"日期時間%(x)(r)#date_time#",
					"洗車編號%(r)(u)(x)#wid#", 	"洗車名稱%(x)",
					"數量%(i)(x)",	"單價%(i)(x)",	"金額%(i)(x)",
					"發票號碼%(r)(x)", "作廢%(i)|0=正常,1=作廢|",	"員工姓名%(x)", "備註%"
			};
		//洗車優惠券設定
		} else if(tableName.equals("d_wash_ns_voucher")) {
			return new String[] {"洗車優惠券號%(r)(x)",	"洗車優惠名稱%(x)",
						"金額%(x)",
						"使用日期時間%(r)#date_time#",
			};
		}//(end)d_wash_ns_voucher
		else if(tableName.equals("d_wash_island")) {
			// Read once before the branch so both lists embed the same user name between the ^
			// markers of the 員工 column.
			String userName = AppContext.session.getUserId();
			// The two lists differ only in the wash number, wash name and print columns, which
			// carry no (x) flag in this list.
			if(AppContext.companyInfo.isSpecialSite()) {
				return new String[] {
					"島別%(u)(r)(x)(m)#island#",
					"日期時間%(x)(r)#date_time#",
					"班別%(r)#shift#",
					"付款方式%(i)(r)",
					"洗車編號%(r)",
					"洗車名稱%",
					"數量%(i)(x)",
					"單價%(i)(x)",
					"金額%(i)(x)",
					"會員卡號%(r)(u)(x)",
					"兌換點數%(i)(x)",
					"餘額%(i)(x)",
					"兌換時間%(r)(x)#date_time#",
					"發票號碼%(r)(u)(x)",
					"發票車號%(r)(u)(x)",
					"統一編號%(r)(i)(x)",
					"發票載具%(r)(x)",
					"發票時間%(r)(x)#date_time#",
					"列印%(r)(i)",
					"註記%(r)",
					"員工%(r)^"+userName+"^",
				};
			} else {
				return new String[] {
					"島別%(u)(r)(x)(m)#island#",
					"日期時間%(x)(r)#date_time#",
					"班別%(r)#shift#",
					"付款方式%(i)(r)",
					"洗車編號%(r)(x)",
					"洗車名稱%(x)",
					"數量%(i)(x)",
					"單價%(i)(x)",
					"金額%(i)(x)",
					"會員卡號%(r)(u)(x)",
					"兌換點數%(i)(x)",
					"餘額%(i)(x)",
					"兌換時間%(r)(x)#date_time#",
					"發票號碼%(r)(u)(x)",
					"發票車號%(r)(u)(x)",
					"統一編號%(r)(i)(x)",
					"發票載具%(r)(x)",
					"發票時間%(r)(x)#date_time#",
					"列印%(x)(r)(i)",
					"註記%(r)",
					"員工%(r)^"+userName+"^",
				};
			}
		//d_wash_island_total
		} else if(tableName.equals("d_wash_island_total")) {
			String nsCode = AppContext.companyInfo.getStoreCode();
			// Both variants keep the same 11 positions, so getColumnIndexes returns {0, 2, 3, 4,
			// 8} for either.
			if(nsCode.equals("GGA88")) {
				return new String[] {
				"班別%(x)(r)#shift#",
				"登錄時間%(x)(r)#date_time#",
				"A 鈦金鍍膜洗車累積值%(i)",
				"A台 RS-2美容腊累積值%(i)",
				"A台 絲華麗封膜%(i)",
				"B台 鈦金鍍膜洗車累積值%(i)",
				"B台 RS-2美容腊累積值%(i)",
				"B台 絲華麗封膜%(i)",
				"台數補正%(I)",
				"註記1%",
				"註記2%",
			};
			} else {
				return new String[] {
						"班別%(x)(r)#shift#",
						"登錄時間%(x)(r)#date_time#",
						"A 金鑽釉鍍膜累積值%(i)",
						"A台 FK-2車漆奈膜累積值%(i)",
						"A台 波麗斯奈膜%(i)",
						"B台 金鑽釉鍍膜累積值%(i)",
						"B台 FK-2車漆奈膜累積值%(i)",
						"B台 波麗斯奈膜%(i)",
						"台數補正%(I)",
						"註記1%",
						"註記2%",
					};
			}
		} else if(tableName.equals("d_wash_ns_total")) {
			// The same option list is appended to every free, test and adjustment column of both
			// machines.
			String formatString = "|1,2,3,4,5,6,7,8,9,10,-1,-2,-3,-4,-5,-6,-7,-7,-8,-9,-10|";
			return new String[] {
					"班別%(x)(r)#shift#",
					"登錄時間%(x)(r)#date_time#",
					"A台泡沫累計%(i)",
					"A台彩蜡累計%(i)",
					"A台泡沫免費%(I)"+formatString,
					"A台泡沫測試%(I)"+formatString,
					"A台泡沫調整%(I)"+formatString,
					"A台彩腊免費%(I)"+formatString,
					"A台彩腊測試%(I)"+formatString,
					"A台彩腊調整%(I)"+formatString,
					"B台泡沫累計%(i)",
					"B台彩腊累計%(i)",
					"B台泡沫免費%(I)"+formatString,
					"B台泡沫測試%(I)"+formatString,
					"B台泡沫調整%(I)"+formatString,
					"B台彩腊免費%(I)"+formatString,
					"B台彩腊測試%(I)"+formatString,
					"B台彩腊調整%(I)"+formatString,
					"註記%",
				};
		}//(end)d_wash_ns_total
		// 3S管理選項的設定作業 (set_island、shift 見上): 選單所給的 "@n@" 為已存列可修改的欄 (SetupTask)
		//set_system 系統管理參數 ("@3@")
		else if(tableName.equals("set_system")) {
			// Four columns, matching the {0, 1, 2, 3} case in getColumnIndexes.
			return new String[] {"參數代號%(r)", "參數名稱%(r)", "參數說明%", "設定值%"};
		//oil_source 油庫名稱
		} else if(tableName.equals("oil_source")) {
			return new String[] {"油庫代號%(r)(x)", "油庫名稱%(r)", "洩油口%", "油品名稱%"};
		//oil_change 油槽進油登錄
		} else if(tableName.equals("oil_change")) {
			// 列表欄為 OilChangeTask 的價格欄 (0、7、17)
			return new String[] {"進油日期時間%(r)(x)#date_time#", "班別%(r)#shift#", "異動狀態%(r)#oil_change_state#",
					"油庫代號%(r)#oilsource_id#", "洩油口%#port_no#", "油槽%(r)#tank#", "油品代號%(r)",
					"單價%(d)(2)", "應收數量%(d)(0)", "進油數量%(d)(0)", "單據號碼%(u)", "車號%(u)", "溫度%(d)(1)",
					"比重%(d)(4)", "作廢%#oil_change_del_mark#", "註記%", "登錄者%", "金額%(d)(0)"};
		//cd_data 常用代碼 ("@1@2@")
		} else if(tableName.equals("cd_data")) {
			return new String[] {"代號%(r)", "名稱%(r)", "備註%"};
		//adj_price 主油調價 ("@0@1@2@3@4@5@")
		} else if(tableName.equals("adj_price")) {
			return new String[] {"調價日期%(r)#date#", "調價時間%(r)#time#", "油品代號%(r)#product#", "油品名稱%",
					"原售價%(d)(1)", "新售價%(r)(d)(1)", "完成調價時間%#date_time#"};
		//barcode_product 商品條碼
		} else if(tableName.equals("barcode_product")) {
			return new String[] {"商品條碼%(r)(x)", "商品編號%(r)", "啟用%|0=否,1=是|"};
		//vip_set_disc VIP卡點數兌換
		} else if(tableName.equals("vip_set_disc")) {
			return new String[] {"代號%(r)(x)", "名稱%(r)", "兌換點數%(r)(i)", "折抵金額%(r)(i)"};
		//vip_paym_pnt_disc VIP卡付款類折扣積點
		} else if(tableName.equals("vip_paym_pnt_disc")) {
			return new String[] {"付款代號%(r)(x)", "付款名稱%", "折扣金額%(d)(2)", "積點倍數%(d)(2)"};
		//vip_prod_pnt_disc VIP卡商品類折扣積點
		} else if(tableName.equals("vip_prod_pnt_disc")) {
			return new String[] {"商品編號%(r)(x)", "商品名稱%", "折扣金額%(d)(2)", "積點倍數%(d)(2)"};
		//set_islanddisc 泵島售價
		} else if(tableName.equals("set_islanddisc")) {
			return new String[] {"島號%(r)(x)#island#", "油品代號%(r)(x)#product#", "油品名稱%", "售價%(r)(d)(1)"};
		}
		else {
			// Unknown names return null, unlike buildParams and buildOptionLabels, which return an
			// empty Vector.
			return null;
		}
	}

    /**
     * Returns the column indexes used for the given table, or null when the table is not known.
     * Every array starts with index 0.
     */
    public static int[] getColumnIndexes(String tableName) {
			// Plain names are matched by the switch cases; names that need a prefix test or a
			// setting go to the default arm, where the first matching test wins. Each number is a
			// position in the list getTableColumns returns for the same name.
			return switch (tableName) {
				case "d_prd_ivtx_detl" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7};
				case "s_invfast" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7};
				// s_invrange has six columns and inv_range five; both share these five indexes, so
				// the sixth s_invrange column is not listed.
				case "s_invrange", "inv_range" -> new int[]{0, 1, 2, 3, 4};
				case "inv_range_e", "inv_range_e_detl" -> new int[]{0, 1, 2, 3, 4, 5, 6, 7};
				// Each of these six tables has four columns, so the list covers every column.
				case "set_system", "oil_source", "vip_set_disc", "vip_paym_pnt_disc", "vip_prod_pnt_disc",
					"set_islanddisc" -> new int[]{0, 1, 2, 3};
				case "cd_data", "barcode_product" -> new int[]{0, 1, 2};
				// adj_price has seven columns, all listed.
				case "adj_price" -> new int[]{0, 1, 2, 3, 4, 5, 6};
				// Names are compared case-sensitively, which is why mixed-case tables such as
				// TankData appear with both spellings; a name matched nowhere yields null.
				default -> {
					// With 24 d_prd columns, index 21 is the build-date or eighth-code column, 22
					// the change time and 23 the change user.
					if (tableName.startsWith("d_prd_1") || tableName.equals("d_prd"))
						yield new int[]{0, 1, 3, 4, 5, 7, 11, 12, 14, 21, 22, 23};
					else if (tableName.equals("d_prd_supply"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_prd_iq"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_prd_qty"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_wash_island"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8, 9, 10, 18};
					else if (tableName.equals("d_wash_island_total"))
						yield new int[]{0, 2, 3, 4, 8};
					else if (tableName.equals("d_wash_ns_total"))
						yield new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
					else if (tableName.equals("customer") && !AppContext.settings.useAltDatabase)
						yield new int[]{0, 1, 2, 3, 5, 9, 10, 11};
					else if (tableName.equals("cust_unit"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("car_data")) {
						// The compactCar setting drops index 5, the last car_data column.
						if (!AppContext.settings.compactCar)
							yield new int[]{0, 1, 2, 3, 4, 5};
						else
							yield new int[]{0, 1, 2, 3, 4};
					} else if (tableName.equals("credit_disc"))
						yield new int[]{0, 2, 4};
					else if (tableName.equals("s_cust_disc"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_cust_mode"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("cust"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.startsWith("d_inv_range"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_operator"))
						yield new int[]{0, 1};
					else if (tableName.equals("d_cust"))
						yield new int[]{0, 1};
					else if (tableName.equals("d_inv_cust"))
						yield new int[]{0, 1};
					else if (tableName.equals("tran"))
						yield new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9};
					else if (tableName.equals("d_other_prd") || tableName.equals("f_other_prd"))
						yield new int[]{0, 1, 2, 3, 16};
					else if (tableName.equals("f_wash"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_other_discount_prd"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_other_order_prd"))
						yield new int[]{0, 1, 2, 3, 5};
					else if (tableName.equals("d_exg"))
						yield new int[]{0, 1};
					else if (tableName.equals("tank_data")) {
						// When useAltDatabase is off, only 0, 1, 3, 6 and 8 are kept, which is 5 of
						// the 8 positions the legacy layout returns. The lowercase "customer" is
						// split the same way: the non-legacy test comes earlier in the chain, and
						// the legacy case is matched further down together with "Customer".
						// "Customer" gets all 38 indexes whatever the mode. For products,
						// non-legacy mode matches only "product" exactly. Legacy mode matches any
						// name starting with "product", so "products" returns null in one mode and
						// five indexes in the other.
						if (!AppContext.settings.useAltDatabase)
							yield new int[]{0, 1, 3, 6, 8};
						else
							yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					} else if (tableName.equals("shift_mark"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("m_employee_l") || tableName.equals("m_employee_q"))
						yield new int[]{0, 1, 2, 10};
					else if (tableName.equals("d_exg_tran"))
						yield new int[]{0, 1, 2, 3, 6, 7, 8, 11, 12};
					else if (tableName.equals("rfid"))
						yield new int[]{0, 2, 3, 5, 11, 15};
					else if (tableName.equals("rfid_special"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("d_special_prd"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("s_cust_strd_accept"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("snp"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_mal"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("s_email"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_email"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8};
					else if (tableName.equals("s_sms"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_log"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_xrc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_pay_analy"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_shift_locker"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_shift_locker"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("promo_main"))
						yield new int[]{0, 1, 2, 3, 7, 8, 9, 10, 11};
					else if (tableName.equals("promo_discpid"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_exg_voucher_ns_license"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_voucher"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("d_ns_tank"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("d_ns_shift"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_date"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_media"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_ns_gift_product"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_ns_gift_905_product"))
						yield new int[]{0, 1, 2, 3, 4, 5, 8};
					else if (tableName.equals("d_ns_promotion_expires"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6};
					else if (tableName.equals("d_wash_tran"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_tank_st"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("shift_04_stock"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("TankData") || tableName.equals("tankdata"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
					else if (tableName.equals("OilGunSt"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
					else if (tableName.equals("ProdSets"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
					else if (tableName.equals("Customer") ||
						(tableName.equals("customer") && AppContext.settings.useAltDatabase))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37};
					else if (tableName.equals("CarDatas") || tableName.equals("cardatas"))
						yield new int[]{0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
					else if (tableName.equals("CustProdDisc") || tableName.equals("custproddisc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("OilGunAc"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
					else if (tableName.equals("TankRecv") || tableName.equals("tankrecv"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("SubsRecv") || tableName.equals("subsrecv"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
					else if (tableName.equals("TradeDat") || tableName.equals("tradedat"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};
					else if (tableName.equals("V_nspco") || tableName.equals("v_nspco"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36};
					else if (tableName.equals("v_op01"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
					else if (tableName.equals("chgegiftd"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
					else if (tableName.equals("set_island"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7};
					else if (tableName.equals("gun_total"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("shift"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("s_invtotal"))
						yield new int[]{0, 1, 2, 3, 4, 5, 7};
					else if (tableName.equals("product") && !AppContext.settings.useAltDatabase)
						yield new int[]{0, 1, 6, 8};
					else if (tableName.startsWith("product") && AppContext.settings.useAltDatabase)
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("s_shift_record"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
					else if (tableName.equals("set_machine"))
						yield new int[]{0, 1};
					else if (tableName.equals("s_upgrade"))
						yield new int[]{0, 1, 2};
					else if (tableName.equals("d_wash_ns_voucher"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_css"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
					else if (tableName.equals("d_prd_collect"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("d_upload"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("d_upload_detl"))
						yield new int[]{0, 1, 2, 3, 4};
					else if (tableName.equals("s_shift_balance"))
						yield new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
					else if (tableName.equals("s_user"))
						yield new int[]{0, 1, 2, 3};
					else if (tableName.equals("s_invoice_media"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("s_invoice_notax"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_ns_stock"))
						yield new int[]{0, 1, 2, 3, 4, 5};
					else if (tableName.equals("d_weather"))
						yield new int[]{0, 1, 2};
					else yield null;
				}
			};
    }

	// Builders that produce the parameter pairs and the option labels for a report or
	// setting screen, keyed by name.
    public static Vector buildParams(String key) {
        // Each element is a {column, value} pair giving a default for a new row of the named
        // table; the m_employee tables get {position, flag, value} triples instead. Unknown keys
        // give an empty Vector, never null.
        Vector params = new Vector();

        // At most one branch of this chain adds entries; the second chain further down handles
        // three other keys independently.
        if (key.equals("d_ns_stock")) {

            params.addElement(new String[]{"create_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"date", DateHelper.getDashedDate()});
            // A new stock row starts with status "0" and the current user name as its mark.
            params.addElement(new String[]{"status", "0"});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("s_invfast")) {

            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"id", AppContext.settings.code});

            String last_month = DateHelper.formatMonth(DateHelper.currentMonth());
            params.addElement(new String[]{"month", last_month});
            // roll defaults to "5"; tran_time and id take the current date-time and the station
            // code.
            params.addElement(new String[]{"roll", "5"});

        } else if (key.startsWith("d_prd_1") || key.equals("d_prd")) {

            // The useDefaultDate setting puts the literal "1" into add_date instead of today's
            // date.
            if (AppContext.settings.useDefaultDate) {
                params.addElement(new String[]{"add_date", "1"});
            } else {
                params.addElement(new String[]{"add_date", DateHelper.getDate()});
            }
            // modify_time gets the date from getDate, not the date-time used by most other
            // branches.
            params.addElement(new String[]{"modify_time", DateHelper.getDate()});
            params.addElement(new String[]{"modify_person", AppContext.settings.userName});

        } else if (key.equals("d_prd_iq")) {

            // Takes the first element of the current-shift array; the wash, shift_mark, voucher,
            // locker and tank branches fill their shift column the same way.
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            // Source and target islands default to the two-digit texts "08" and "00".
            params.addElement(new String[]{"source_dot", "08"});
            params.addElement(new String[]{"target_dot", "00"});
            params.addElement(new String[]{"modify_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"employee_name", AppContext.settings.userName});


        } else if (key.equals("d_wash_island_total")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_wash_tran")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_wash_ns_total")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.equals("d_prd_qty")) {

            params.addElement(new String[]{"date1", DateHelper.getDate()});
            params.addElement(new String[]{"date2", DateHelper.getDate()});
            params.addElement(new String[]{"qty", "2"});
            params.addElement(new String[]{"employee_name", AppContext.settings.userName});

        } else if (key.equals("d_inv_range")) {

            params.addElement(new String[]{"station_id", AppContext.settings.code});
            params.addElement(new String[]{"inv_month", DateHelper.formatMonth("")});
            params.addElement(new String[]{"invoice_type", "E"});

        } else if (key.equals("shift_mark")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"time", DateHelper.getDateTime()});
            params.addElement(new String[]{"times", "1"});
            params.addElement(new String[]{"status", "0"});

        } else if (key.equals("m_employee_l") ||
                key.equals("m_employee_q")) {

            // Triples keyed by column position: positions 0 to 2 carry "true" and 3 to 6 "false",
            // and only position 0 gets a value, the station code.
            params.addElement(new String[]{"0", "true", AppContext.settings.code});
            params.addElement(new String[]{"1", "true", ""});
            params.addElement(new String[]{"2", "true", ""});
            params.addElement(new String[]{"3", "false", ""});
            params.addElement(new String[]{"4", "false", ""});
            params.addElement(new String[]{"5", "false", ""});
            params.addElement(new String[]{"6", "false", ""});

        } else if (key.startsWith("s_cust_strd_accept")) {

            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});

        } else if (key.startsWith("promo_main")) {

            params.addElement(new String[]{"station", "D9999"});

        } else if (key.startsWith("d_voucher")) {

            params.addElement(new String[]{"station_id", AppContext.settings.code});
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            // A new voucher starts at 50, one of the options of the d_voucher amount column, and
            // not voided.
            params.addElement(new String[]{"voucher_value", "50"});
            params.addElement(new String[]{"voucher_void", "0"});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("d_ns_gift_product") ||
                key.equals("d_ns_gift_905_product")) {

            params.addElement(new String[]{"gift_id", "01"});
            params.addElement(new String[]{"product_qty", "1"});
            params.addElement(new String[]{"status", "0"});

        } else if (key.equals("d_shift_locker")) {

            params.addElement(new String[]{"station_stnid", AppContext.settings.code});
            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("d_tank_st")) {

            params.addElement(new String[]{"shift", DbUtil.getCurrentShift()[0]});
            params.addElement(new String[]{"person", AppContext.settings.userName});

        } else if (key.equals("TankRecv") || key.equals("tankrecv")) {

            String date = DateHelper.getDate();
            String time = DateHelper.getTime();
            // Separators are stripped so the date and time go in as digit-only strings.
            params.addElement(new String[]{"BusCurDy", date.replace("/", "")});
            params.addElement(new String[]{"BusCurTm", time.replace(":", "")});
            params.addElement(new String[]{"ShiftNum", "2"});
            params.addElement(new String[]{"DiscNumb", "1"});
            params.addElement(new String[]{"DiscName", "進油"});

        } else if (key.equals("s_upgrade")) {

            params.addElement(new String[]{"date", DateHelper.getDate()});

        } else if (key.equals("d_upload")) {

            // upload_time comes from getDateOffset(60 * 60), and the date range starts and ends on
            // the current dashed date.
            params.addElement(new String[]{"upload_time", DateHelper.getDateOffset(60 * 60)});
            params.addElement(new String[]{"upload_type", "1"});
            params.addElement(new String[]{"date_start", DateHelper.getDashedDate()});
            params.addElement(new String[]{"date_end", DateHelper.getDashedDate()});
            params.addElement(new String[]{"mark_person", AppContext.settings.userName});

        } else if (key.equals("s_user")) {

            params.addElement(new String[]{"user_date1", DateHelper.getDashedDate()});
            params.addElement(new String[]{"user_date2", "2099/12/31"});
        }

        // None of these keys appear in the chain above, so each key still gets entries from one
        // branch only.
        if (key.equals("s_invoice_media")) {

            // This value goes through formatMonth. The s_invoice_notax branch below passes
            // currentMonth unformatted, so the two months can differ in format.
            String last_month = DateHelper.formatMonth(DateHelper.currentMonth());
            params.addElement(new String[]{"inv_month", last_month});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("s_invoice_notax")) {

            String last_month = DateHelper.currentMonth();
            params.addElement(new String[]{"inv_month", last_month});
            params.addElement(new String[]{"tran_time", DateHelper.getDateTime()});
            params.addElement(new String[]{"mark", AppContext.settings.userName});

        } else if (key.equals("d_weather")) {

            String date = DateHelper.getDashedDate();
            // Dashes are removed, so the date goes in as a digit-only string.
            date = date.replace("-", "");
            params.addElement(new String[]{"date", date});
        }

        // The Vector is empty for keys neither chain knows.
        return params;
    }

    /**
     * Appends action labels for the named table in a fixed order; labels behind a setting sit in
     * the middle of a list, so the position of every later label depends on those settings.
     * Unknown names give an empty Vector.
     */
    public static Vector buildOptionLabels(String reportName) {
        Vector labels = new Vector();

        if (reportName.equals("d_prd_ivtx_detl")) {
            labels.addElement("清空盤點商品");

        } else if (reportName.startsWith("d_prd_1")) {
            labels.addElement("設定停用");
            labels.addElement("設定啟用");
            // The label text includes the current hideStopped value, so it changes between calls
            // when that setting changes.
            if (AppContext.settings.isNsMode()) {
                labels.addElement("停用顯示(" + (AppContext.settings.hideStopped ? "是" : "否") + ")");
            }
            labels.addElement("贈品兌換類別");
            if (AppContext.settings.resetInitQty) {
                labels.addElement("期初量歸零");
            }
            labels.addElement("轉至3S商品檔");
            labels.addElement("匯入商品檔");
            labels.addElement("歸零校正(BOM)");
            if (AppContext.settings.useDefaultDate) {
                labels.addElement("商品組合");
            }
            labels.addElement("快速設定類別");
            labels.addElement("快速設定兌換類別");
            labels.addElement("產生商品標籤");
            labels.addElement("校正庫存數量");
            labels.addElement("校正期初庫存量");
            labels.addElement("商品碼重複分析");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("匯入售價成本檔");
            }

        } else if (reportName.startsWith("d_prd") &&
                !reportName.equals("d_prd_qty") &&
                !reportName.equals("d_prd_iq") &&
                !reportName.equals("d_prd_ivtx_detl")) {

            // Any other name starting with d_prd, such as d_prd itself, d_prd_supply or
            // d_prd_collect, gets this list, which ends with two download labels the d_prd_1 list
            // lacks.
            labels.addElement("設定停用");
            labels.addElement("設定啟用");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("停用顯示(" + (AppContext.settings.hideStopped ? "是" : "否") + ")");
            }
            labels.addElement("贈品兌換類別");
            labels.addElement("匯入商品檔");
            labels.addElement("快速設定類別");
            labels.addElement("快速設定兌換類別");
            labels.addElement("產生商品標籤");
            labels.addElement("商品碼重複分析");
            if (AppContext.settings.isNsMode()) {
                labels.addElement("匯入售價成本檔");
            }
            labels.addElement("下載商品檔至各站參數設定");
            labels.addElement("下載商品檔至各站即時傳送");

        } else if (reportName.equals("f_other_prd")) {
            labels.addElement("下載咖啡檔至各站參數設定");
            labels.addElement("下載咖啡檔至各站設定時間");
            labels.addElement("匯入特定商品檔");

        } else if (reportName.equals("f_wash")) {
            labels.addElement("下載洗車檔至各站參數設定");
            labels.addElement("下載洗車檔至各站設定時間");

        } else if (reportName.equals("d_prd_iq")) {
            labels.addElement("商品編號");

        } else if (reportName.equals("d_prd_qty")) {
            labels.addElement("商品編號");

        } else if (reportName.equals("d_wash_island")) {
            labels.addElement("洗車編號");
            labels.addElement("洗車交易作廢");
            labels.addElement("洗車交易還原");
            labels.addElement("員工名單快速登錄");

        } else if (reportName.equals("d_wash_island_total")) {
            labels.addElement("洗車編號");

        } else if (reportName.equals("customer")) {
            labels.addElement("簽帳部門");
            labels.addElement("簽帳車號");
            labels.addElement("泵島折讓設定");
            labels.addElement("收款折讓設定");
            labels.addElement("收款模式設定");
            // A substring test of settings.code against the hyphen-joined codes; this method uses
            // settings.code throughout, not the storeCode read by loadSettings.
            if ("HHA24-HHB27-TTA95-TTA59-TTA71".contains(AppContext.settings.code)) {
                labels.addElement("里程點數設定");
            }

        } else if (reportName.equals("cust_unit")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("car_data")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳部門");

        } else if (reportName.equals("credit_disc")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("s_cust_disc")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("s_cust_mode")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("cust")) {
            labels.addElement("簽帳客戶");
            labels.addElement("簽帳車號");

        } else if (reportName.equals("product")) {
            labels.addElement("轉至輔助系統商品檔");
            labels.addElement("快速設定類別");

        } else if (reportName.equals("tank_data")) {
            // Offered only while tankQtyLocked is false.
            if (!AppContext.settings.tankQtyLocked) {
                labels.addElement("快速更改油槽庫存量(3S)");
            }

        } else if (reportName.equals("shift_mark")) {
            labels.addElement("重建日報(3S)");
            labels.addElement("重建班報(3S)");
            labels.addElement("快速更改班別狀態(3S)");

        } else if (reportName.equals("m_employee_l")) {
            labels.addElement("轉離職員工");
            // The second label is offered only while a current user is set.
            if (AppContext.getCurrentUser() != null) {
                labels.addElement("轉泵島操作員工");
            }

        } else if (reportName.equals("m_employee_q")) {
            labels.addElement("轉在職員工");

        } else if (reportName.equals("rfid")) {
            labels.addElement("移轉點數");
            labels.addElement("異動點數");
            labels.addElement("統計分析");
            // Offered only to the one station code compared here.
            if (AppContext.settings.code.equals("GGA88")) {
                labels.addElement("特定卡號點數設定");
            }

        } else if (reportName.equals("d_other_prd")) {
            labels.addElement("匯入特定商品檔");

        } else if (reportName.equals("d_other_order_prd")) {
            labels.addElement("匯入寄杯商品檔");

        } else if (reportName.equals("d_special_prd")) {
            labels.addElement("從3S轉入商品名稱售價");
            labels.addElement("更新至3S商品名稱售價");

        } else if (reportName.equals("s_shift_locker")) {
            labels.addElement("班報交易鎖定設定");
            labels.addElement("班報交易(勾選)解鎖");
            labels.addElement("班報重新上傳(勾選)");
            if (AppContext.settings.useDefaultDate) {
                labels.addElement("班報(第二張)修正記錄檔");
            }
        } else if (reportName.equals("promo_main")) {
            labels.addElement("3S自助洗車單據內容設定");
        } else if (reportName.equals("promo_discpid")) {
            labels.addElement("快速複製新的促銷編號");
        } else if (reportName.equals("d_exg_voucher_ns_license")) {
            // Without voucherLicense this table gets an empty list.
            if (AppContext.settings.voucherLicense) {
                labels.addElement("抵扣券授權補印");
            }
        } else if (reportName.equals("d_voucher")) {
            labels.addElement("抵扣券快速登錄");
            labels.addElement("多筆設定重新下載");
        } else if (reportName.equals("d_wash_ns_total")) {
            labels.addElement("洗車班別銷售分析表");
        } else if (reportName.equals("d_ns_gift_product")) {
            labels.addElement("即時送參數設定");
        } else if (reportName.equals("d_ns_gift_905_product")) {
            labels.addElement("車隊卡即時送參數設定");
        } else if (reportName.equals("d_tank_st")) {
            labels.addElement("重新計算庫存");
            labels.addElement("快速建立庫存班別");
        } else if (reportName.equals("d_ns_shift")) {

        } else if (reportName.equals("d_ns_date")) {
            labels.addElement("日報重新上傳(勾選)");
        } else if (reportName.equals("d_ns_media")) {
            labels.addElement("媒體申報檔重新上傳(勾選)");
        }

        // These tests follow the chain and cover only names it does not handle, so each name still
        // gets labels from one place.
        if (AppContext.settings.code.equals("CCF20") &&
                reportName.equals("d_wash_tran")) {
            labels.addElement("自動校正班別(勾選)");
        }
        if (reportName.equals("d_wash_ns_voucher")) {
            labels.addElement("列印洗車招待券(勾選)");
        }
        if (reportName.equals("d_css") &&
                AppContext.getCurrentUser() != null) {
            labels.addElement("更新前台統編(勾選)");
        }
        // Offered here only when getInvoiceRange returns non-null, while the two inv_range_e
        // tables below get the same label without that check.
        if (reportName.equals("s_invrange") &&
                AppContext.getInvoiceRange() != null) {
            labels.addElement("中油發票號碼設定作業");
        }

        if (reportName.equals("inv_range_e") ||
                reportName.equals("inv_range_e_detl")) {
            labels.addElement("中油發票號碼設定作業");
        }
        if (reportName.equals("d_upload")) {
            labels.addElement("上傳總部各站接收記錄");
        }

        if (reportName.equals("s_invoice_media")) {
            labels.addElement("媒體申報檔重新上傳(勾選)");
        } else if (reportName.equals("s_invoice_notax")) {
            labels.addElement("免稅報表檔重新上傳(勾選)");
        }
        if (reportName.equals("d_ns_stock")) {
            labels.addElement("商品庫存重新上傳(勾選)");
        }
        if (reportName.equals("s_email")) {
            labels.addElement("重新傳送郵件(勾選)");
            labels.addElement("輔助系統郵件發送記錄表");
        } else if (reportName.equals("d_email")) {
            labels.addElement("重新傳送郵件(勾選)");
            labels.addElement("電子發票郵件發送記錄表");
        }
        // Empty when no branch matched the name.
        return labels;
    }
}
