package app.invoice;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Holds store and invoice-printer settings. loadSettings fills them from the s_system table, and
 * loadSerialNumbers fills the serial list used by isSerialRegistered.
 */
public class CompanyInfo {
	String storeCode;
	String companyName;
	String unifiedNumber;
	String comPort;
	String invoiceMachineType;
	
	String reservedText;
	
	boolean statusFlag;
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
	
	String machineKey;
	
	String companyShortName; //站勤開立電子發票抬頭公司簡稱
	String companyPhone; //站勤開立電子發票公司連絡電話
	String companyAddress1; //站勤開立電子發票公司地址1
	String companyAddress2; //站勤開立電子發票公司地址2
	Vector invoiceFooters;
	
	boolean printMark;
	int printCopies;
	
	boolean autoAssignEnabled;
	
	String invoiceMode;
	int pageCount;
	Vector ranges;
		
	private int[] frontCodes;	//前台島別代號
	private int[] frontFaceNumbers; //前台島別面號
	int stationCode;		//站務島別代號
	int washCode;  //洗車島別代號
	int giftCode;  //贈品室島別代號
	String[] codeValues;
	String[] codeSuffixes;
	String[] categoryNames;
	
	int maxRows;
	int maxDisplayCount; //電子發票瀏覽的最大顯示筆數
	
	private String serialNumbers; //s_tp805 與 d_point_tp805 的 serial_no，以 | 分隔
	
	String firstKey;
	String secondKey;
	String thirdKey;
	
	private boolean editable;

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
		
		// Twenty slots each. The island parsing in loadSettings ignores list entries past index
		// 19, and the compacted code list holds at most 20 rows.
		frontCodes = new int[20];
		frontFaceNumbers = new int[20];
		codeValues = new String[20];
		codeSuffixes = new String[20];
		categoryNames = new String[20];
		
		int i;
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
	
	public final Vector getRanges() {
		return ranges;
	}
	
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
	
	public final int getStationCode() {
		return stationCode;
	}
	/**
	 * These return the live arrays. loadSettings refills them in place, so a caller holding one
	 * sees the next load.
	 */
	public final String[] getCodeValues() { return codeValues; }
	public final String[] getCodeSuffixes() { return codeSuffixes; }

	public final boolean isEditable() { return editable; }
	
	/**
	 * Reloads settings from s_system in id order. Island codes, code lists and footers are cleared
	 * first so values from an earlier load do not survive. Other fields keep their current value
	 * when their row is missing.
	 */
	public final void loadSettings() {
		invoiceFooters = new Vector();
		// Remote port and machine type are held here and only applied after the loop, once the
		// host address is known.
		String vA = "";
		String vB = "";
		stationCode = 0;
		washCode = 0;
		giftCode = 0;
		int i;
		for (i = 0; i < frontCodes.length; i++) {
			frontCodes[i] = 0;
		}
		for (i = 0; i < codeValues.length; i++) {
			codeValues[i] = "";
			codeSuffixes[i] = "";
			categoryNames[i] = "";
		}
		Statement stmt = null;
		try {
			stmt = AppContext.getConnection().createStatement();
			ResultSet rs = stmt.executeQuery("select * from s_system order by id");
			while (rs.next()) {
				String newStr = "";
				
				String name;
				name = rs.getString("set_name");
				String setValue = rs.getString("set_value");
				// A row with an empty name or value leaves newStr empty, so it matches no prefix
				// and is skipped.
				if (name.length() > 0 && setValue.length() > 0) {
					newStr = name + "=" + setValue;
				}
				if (newStr.startsWith("\u52a0\u6cb9\u7ad9\u4ee3\u78bc=")) {
					// Only a single "=" yields two parts. A value holding another "=" gives three
					// or more parts, and the field is cleared.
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
					// A port must be at least 4 characters and either start with COM or contain a
					// dot, such as COM3 or a dotted address. Anything else keeps the previous
					// port.
					if (arr.length == 2 && arr[1].length() >= 4) {
						if (arr[1].toUpperCase().startsWith("COM") || arr[1].contains(".")) {
							comPort = arr[1].toUpperCase();
						}
					}
				} else if (newStr.startsWith("(\u9060\u7aef)\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u9023\u63a5\u57e0=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2 && arr[1].length() >= 4) {
						if (arr[1].toUpperCase().startsWith("COM") || arr[1].contains(".")) {
							vA = arr[1].toUpperCase();
						}
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u6a5f\u578b=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						invoiceMachineType = arr[1].trim().toUpperCase();
					}
				} else if (newStr.startsWith("(\u9060\u7aef)\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u6a5f\u578b=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						vB = arr[1].trim().toUpperCase();
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u62ac\u982d\u516c\u53f8\u7c21\u7a31=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						companyShortName = arr[1].trim();
					} else {
						companyShortName = "";
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u96fb\u5b50\u767c\u7968\u516c\u53f8\u9023\u7d61\u96fb\u8a71=")) {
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
						printMark = (arr[1].toUpperCase().equals("TRUE")) ? true : false;
					}
				} else if (newStr.startsWith("\u7ad9\u52d9\u958b\u7acb\u767c\u7968(\u6709\u7d71\u7de8\u8005)\u5217\u5370\u5f35\u6578=")) {
					String[] arr = newStr.trim().split("=");
					// Copies outside 1 to 3, or non-digit text, keep the previous count, which
					// starts at 1.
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
						// Commas become "@" so both separators split the list. "3,0,12" gives 3, 0
						// and 0, because 12 is outside 1 to 10. A non-numeric entry is skipped and
						// keeps the 0 set by the reset.
						String tempStr = arr[1].replace(",", "@");
						String[] codes = tempStr.split("@");
						for (int n = 0; n < codes.length; n++) {
							try {
								int value = Integer.valueOf(codes[n]);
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
								// Face numbers accept 0 to 8. Unlike the codes, 0 is a valid value
								// here.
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
						// A non-numeric value leaves the code at the 0 set at the start of the
						// load. An out-of-range value sets it to 0 explicitly.
						try {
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
						maxDisplayCount = Integer.valueOf(arr[1]);
					}
				} else if (newStr.startsWith("\u8cfc\u8cb7\u767c\u7968\u865f\u78bc\u8a2d\u5b9a\u662f\u5426\u53ef\u4ee5\u7de8\u8f2f=")) {
					String[] arr = newStr.trim().split("=");
					if (arr.length == 2) {
						if (arr[1].toUpperCase().equals("TRUE")) {
							editable = true;
						} else {
							editable = false;
						}
					}
				}
			}
			rs.close();
			
			for (i = 0; i < codeValues.length; i++) {
				codeValues[i] = "";
				codeSuffixes[i] = "";
				categoryNames[i] = "";
			}
			
			// Compacts the islands into consecutive slots and skips codes of 0. With codes {3, 0,
			// 5} the two islands fill slots 0 and 1, and a station code would then take slot 2.
			// Station, wash and gift rows always get suffix "00".
			int n = 0;
			for (i = 0; i < frontCodes.length; i++) {
				int code = frontCodes[i];
				int face = frontFaceNumbers[i];
				if (code > 0 && n < codeValues.length) {
					codeValues[n] = DateUtil.padNumber(code, 2);
					codeSuffixes[n] = DateUtil.padNumber(face, 2);
					// Face 0 and a nonzero face get different category names.
					categoryNames[n] = (face == 0) ? "\u6cf5\u5cf6" : "\u5176\u5b83";
					n++;
				}
			}
			if (stationCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.padNumber(stationCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u7ad9\u52d9";
				n++;
			}
			if (washCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.padNumber(washCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u6d17\u8eca";
				n++;
			}
			if (giftCode > 0 && n < codeValues.length) {
				codeValues[n] = DateUtil.padNumber(giftCode, 2);
				codeSuffixes[n] = "00";
				categoryNames[n] = "\u8d08\u54c1";
			}
			
			// Only these store codes change machineKey. Other stores keep its current value.
			if (storeCode.equals("SSB34")) {
				machineKey = "96896574";
			} else if (storeCode.equals("HHA91")) { 
				machineKey = "12716352";
			} else if (storeCode.equals("GGA61")) {
				machineKey = "i12773509";
			} else if (storeCode.equals("GGA84")) {
				machineKey = "A70633154";
			} else if (storeCode.equals("GGA88")) {
				machineKey = "a84404033";
			} else if (storeCode.equals("HHA65") || storeCode.equals("HHA02")) {
				machineKey = "22937544";
			}
			
			AppSettings2 settings = AppContext.settings;
			// The remote port and machine type replace the local ones only when both were set.
			if (!settings.address.startsWith("10.")) { //位址不是 10. 開頭時改用(遠端)設定
				if (vA.length() > 0 && vB.length() > 0) {
					comPort = vA;
					invoiceMachineType = vB;
				}
			}
		} catch (Exception exept) {
			System.err.println("setBean_system : " + exept);
		} finally {
			try {
				// If createStatement failed, stmt is null, and the resulting exception is
				// swallowed here.
				stmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Loads once and caches. A non-empty list returns at once. If both tables were empty, the list
	 * stays empty and is queried again on the next call.
	 */
	public final void loadSerialNumbers() {
		if (serialNumbers.length() > 0) {
			return;
		}
		if (AppContext.getConnection() == null) {
			return;
		}
		
		Statement stmt = null;
		try {
			stmt = AppContext.getConnection().createStatement();
			ResultSet rs = stmt.executeQuery("select * from s_tp805");
			while (rs.next()) {
				// Each serial is followed by "|". Two rows "A1" and "B2" give "A1|B2|".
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
		
		// The second table comes from a separate connection. A failure in the first query does not
		// stop this one.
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
	
	public final boolean isSerialRegistered(String serial) {
		// An empty serial would be contained in any string, so it is rejected before the lookup.
		if (serial.length() == 0) {
			return false;
		}
		loadSerialNumbers();
		return (serialNumbers.contains(serial));
	}
    
}
