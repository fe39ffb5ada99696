/*
 * Holds per-report configuration for a set of named data windows, and recalculates derived values
 * on their SWT edit forms. The static lookups take a report or window name and choose a branch by
 * exact match, prefix or suffix. They return column spec strings, index lists over those columns,
 * default field values, action labels and default query ranges. Unknown names give null arrays or
 * empty vectors. calculateTotals works on caller-supplied text fields and a table, normalising
 * entered values and writing totals back into them. Several lookups read the shared
 * AppContext.settings, and calculateTotals writes its tranTime before any branch runs.
 */
package app.invoice;

import java.math.BigDecimal;
import java.util.Vector;

import app.inventory.InventoryDao;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class ReportSpec {
	/**
	 * getRows returns this same Vector rather than a copy, so anything a caller adds or removes
	 * changes this instance's contents.
	 */
	Vector rows = new Vector();
	
	public final Vector getRows() {
		return rows;
	}
	
	/**
	 * Each returned string starts with a column label before '%', followed by optional
	 * parenthesised flags, '#'-delimited names, '*'-delimited lookup lists, '^'-delimited lists or
	 * '|'-delimited option lists. Array position is the column index that the trailing comments
	 * number. Exact names are tested first and the inv20 prefix/suffix rules come last, so a name
	 * matching none of the branches returns null.
	 */
	public static String[] getColumnSpecs(String name) {
		String[] specs = null;
		// The option list is appended to the tax column (index 4) below. calculateTotals compares
		// the tax field against the first two of these option strings.
		String taxText = "|應稅內含,應稅外加,免稅|";
		
		if (name.equals("d_prd_inx")) {
			specs = new String[] {
				"編輯時間%(r)(x)#date_time#",  // 0
				"進貨班別%(r)(m)#shift#",  // 1
				"廠商編號%(r)#d_prd_supply#*d_prd_supply,supply_id,supply_name,名稱*",  // 2
				"發票號碼%(u)",  // 3
				"稅別%"+taxText,  // 4
				"總金額%(x)(i)",  // 5
				"稅額%(x)(i)",  // 6
				"註記%",  // 7
				"登錄員工%(x)",  // 8
				"備註%",  // 9
				"作廢時間%#date_time#"  // 10
			};
		}
		else if (name.equals("d_prd_inx_detl")) {
			// The two variants differ only in the case of the flags on quantity, price and amount:
			// (i)/(d) when showDetailPrice is set, (I)/(D) otherwise.
			if (AppContext.settings.showDetailPrice) {
				specs = new String[] {
					"編輯時間%(r)(x)",  // 0
					"序號%(x)",  // 1
					"商品編號%#d_prd_cost#",  // 2
					"名稱規格%(x)",  // 3
					"數量%(i)",  // 4
					"單價%(d)(3)",  // 5
					"金額%(d)(2)",  // 6
					"備註%"  // 7
				};
			}
			else {
				specs = new String[] {
					"編輯時間%(r)(x)",  // 0
					"序號%(x)",  // 1
					"商品編號%#d_prd_cost#",  // 2
					"名稱規格%(x)",  // 3
					"數量%(I)",  // 4
					"單價%(D)(3)",  // 5
					"金額%(D)(2)",  // 6
					"備註%"  // 7
				};		
			}
		}
		else if (name.equals("d_exg_tran")) {
			// The employee list is wrapped in '^' and placed in column 11. In the format string
			// '%%' yields the literal '%' separator, so an employee list containing '%' passes
			// through unchanged because it is an argument, not part of the format.
			String ename = AppContext.session.getEmployeeList();
			specs = new String[] {
				"班別%(r)(x)#shift#",  // 0
				"日期時間%(r)(x)#date_time#",  // 1
				"島別%(r)(x)#island#",  // 2
				"點券總點數%(r)(x)",  // 3
				"找點數%(x)",  // 4
				"找點編號%(x)",  // 5
				"會員卡號%(r)(x)", // 6
				"原點數%(r)(x)",  // 7
				"剩餘點數%(x)",  // 8
				"金額%(x)",  // 9
				"發票號碼%(x)",  // 10
				String.format("員工%%(r)^%s^", ename),  // 11
				"作廢%(r)(x)",  // 12
			};
		}
		else if (name.equals("d_exg_prd")) {
			specs = new String[] {
				"班別%(x)",  // 0
				"日期時間%(x)",  // 1
				"島別%(x)",  // 2
				"序號%(x)",  // 3
				"商品編號%(x)",  // 4
				"名稱規格%(x)",  // 5
				"單價%(x)",  // 6
				"所需點數%(i)(x)",  // 7
				"數量%(i)(x)",  // 8
				"補貼點數%(i)(x)",  // 9
				"補貼金額%(i)(x)",  // 10
				"作廢%(x)",  // 11
			};
		}
		else if (name.equals("d_exg_point")) {
			specs = new String[] {
				"班別%(x)",  // 0
				"日期時間%(x)",  // 1
				"島別%(x)",  // 2
				"序號%(x)",  // 3
				"點數編號%(x)",  // 4
				"點數%(i)(x)",  // 5
				"作廢%(x)",  // 6
			};
		}
		else if (name.equals("d_exg_voucher")) {
			specs = new String[] {
				"班別%(x)",  // 0  
				"日期時間%(x)",
				"島別%(x)",
				"序號%(x)",
				"商品編號%(x)",
				"名稱規格%(x)",  
				"金額券%(x)",
				"張數%(i)(x)",
				"總金額%(i)(x)",
				"加碼乘數%(d)(x)",
				"加碼後金額%(i)(x)",
				"作廢%(x)"  // 11
			};
		}
		else if (name.equals("d_exg_voucher_ns")) {
			specs = new String[] {
				"班別%(x)",  // 0   
				"日期時間%(x)",
				"島別%(x)",
				"序號%(x)",
				"商品編號%(x)",
				"名稱規格%(x)",  
				"折抵金額%(x)",
				"抵扣券編號%(x)",
				"作廢%(x)"  // 8
			};
		}
		else if (name.equals("d_prd_iox")) {
			// Adjustment category options, appended to column 5 in both variants below.
			String siox = "|盤點,現場贈送,公關贈送,組合,自用,報廢,撥出,撥入,福委會,供油商補助,異業點數兌換,其它,無形商品|";
			// Columns 2 and 3 depend on showDetailPrice: a note plus a transfer-station lookup, or
			// two plain note columns.
			if (AppContext.settings.showDetailPrice) {
				specs = new String[] {
					"編輯時間%(r)(x)#date_time#",  // 0
					"調整班別%(r)#shift#",  // 1
					"註記%",  // 2
					"調撥站別%(r)#ns_cpc_abbr#",  // 3
					"登錄員工%(x)",  // 4
					"調整歸類%(r)"+siox,  // 5
					"作廢時間%#date_time#"  // 6
				};
			}
			else {
				specs = new String[] {
					"編輯時間%(r)(x)#date_time#",  // 0
					"調整班別%(r)#shift#",  // 1
					"註記1%",  // 2
					"註記2%",  // 3
					"登錄員工%(x)",  // 4
					"調整歸類%(r)"+siox,  // 5
					"作廢時間%#date_time#"  // 6
				};
			}
		}
		else if (name.equals("d_prd_iox_detl")) {
			specs = new String[] {
				"編輯時間%(r)(x)",  // 0
				"序號%(x)",  // 1
				"商品編號%#d_prd#",  // 2
				"名稱規格%(x)",  // 3
				"調整數量%(I)",  // 4
				"備註%"  // 5
			};
		}
		else if (name.equals("d_prd_ivtx")) {
			specs = new String[] {
				"編輯時間%(r)(x)#date_time#",  // 0
				"盤點班別%(r)(x)#shift#",  // 1 
				"轉調整單時間%(r)(x)#date_time#",  // 2
				"註記%",  // 3
				"登錄員工%(x)",  // 4
			};
		}
		else if (name.equals("d_prd_ivtx_detl")) {
			specs = new String[] {
				"編輯時間%(r)(x)",  // 0
				"序號%(x)",  // 1
				"商品編號%#d_prd#(x)",  // 2
				"名稱規格%(x)",  // 3
				"商品碼%(x)",  // 4
				"原始數量%(I)(x)",  // 5
				"盤點數量%(I)",  // 6
				"註記%",  // 7
			};
		}
		else if (name.equals("d_other_tran")) {
			specs = new String[] {
				"島別%(r)(x)#island#",  // 0
				"日期時間%(r)(x)#date_time#",  // 1
				"班別%(r)#shift#",  // 2
				"付款方式%(r)",  // 3
				"會員卡號%(r)(x)",  // 4
				"兌換點數%(i)(x)",  // 5
				"剩餘點數%(i)(x)",  // 6
				"稅別%(x)",  // 7
				"總金額%(i)(x)",  // 8
				"發票號碼%(x)",  // 9
				"統一編號%(x)", // 10
				"載具號碼%",  // 11
				"信用卡號%",  // 12
				"捷利卡號%(x)",  // 13
				"中油扣點%(x)",  // 14
				"註記%(x)",  // 15
				"作廢時間%(x)", // 16
				"銷售員工%(r)"  // 17
			};
		}
		else if (name.equals("d_other_tran_detl")) {
			specs = new String[] {
				"島別%(r)(x)",  // 0
				"日期時間%(r)(x)",  // 1
				"班別%(r)(x)", // 2
				"序號%(x)",  // 3
				"商品編號%(x)",  // 4
				"名稱規格%(x)",  // 5
				"數量%(i)(x)",  // 6
				"單價%(i)(x)",  // 7
				"金額%(i)(x)",  // 8
				"稅別%(x)",  // 9
			};
		}
		else if (name.equals("s_shift_lock")) {
			specs = new String[] {
				"班別%(r)(x)#shift#",  // 0
				"狀態%(x)|0=未鎖,1=鎖定|"  // 1
			};
		}
		else if (name.equals("s_shift_lock_detl")) {
			specs = new String[] {
				"班別%(x)",
				"序號%(x)",
				"狀態%(x)",
				"日期時間%(x)",
				"員工姓名%(x)",
				"註記%(x)"
			};
		}
		else if (name.equals("s_gun_lock")) {
			specs = new String[] {
				"班別%(r)(x)#shift#",  // 0
				"狀態%(x)|0=未鎖,1=鎖定|"  // 1
			};
		}
		else if (name.equals("s_gun_lock_detl")) {
			specs = new String[] {
				"班別%(x)",
				"序號%(x)",
				"狀態%(x)",
				"日期時間%(x)",
				"員工姓名%(x)",
				"註記%(x)"
			};
		}
		else if (name.startsWith("inv20") && name.endsWith("_x")) {
			// Any name beginning with "inv20" and ending with "_x" takes this 34-column layout,
			// whatever lies between.
			specs = new String[] {
				"發票號碼%(r)",  // 0
				"日期時間%#date_time#(r)",  // 1
				"島別%(r)",  // 2
				"類型%(u)(r)",  // 3
				"統一編號%(r)",  // 4
				"車號%(u)",  // 5
				"總金額%(i)",  // 6
				"稅額%(i)",  // 7
				"稅別%(u)#tax_type",  // 8
				"列印與否%|Y=是,N=否|",  // 9
				"是否捐贈%",
				"捐贈對象%",
				"載具型式%(r)",
				"載具顯碼%(r)",
				"載具隱碼%",
				"隨機碼%",
				"作廢時間%(r)#date_time#",
				"作廢原因%",
				"指定上傳模式%",
				"開立上傳時間%(r)",
				"開立上傳狀態%",
				"開立上傳錯誤碼%",
				"作廢上傳時間%(r)",
				"作廢上傳狀態%",
				"作廢上傳錯誤碼%",
				"信用卡號%",
				"補印%",
				"註銷時間%(r)",
				"註銷原因%",
				"註銷上傳時間%",
				"註銷上傳狀態%",
				"註銷上傳錯誤碼%",
				"檢核%",
				"班別%"
			};
		}
		else if (name.startsWith("inv20") && name.endsWith("_detl")) {
			// Detail layout shared by every "inv20..._detl" name. It carries no flags or lookups,
			// only labels.
			specs = new String[] {
				"發票號碼%",  // 0
				"日期時間%", // 1
				"島%", // 2
				"序%", // 3
				"商品編號%", // 4
				"商品名稱%", // 5
				"單價%", // 6
				"數量%", // 7
				"金額%", // 8
				"註記%" // 9
			};
		}
		else if (name.equals("m_salary_pd")) {
			specs = new String[] {
				"公司代碼%(x)(u)(r)#station#",  // 0
				"薪資月份%(r)(x)(i)#month#",  // 1
				"標準時薪(時)%(i)",  // 2 
				"遲到扣款(分)金額%(i)",  // 3
				"未打卡扣款(次)金額%(i)",  // 4
			};
		}
		else if (name.equals("m_salary_pd_detl")) { 
			specs = new String[] {
				"公司代碼%(x)#station#",  // 0
				"薪資月份%(x)",  // 1
				"序號%(x)",   // 2
				"加項名稱(1)%",  // 3
				"扣項名稱(1)%", // 4
				"加項名稱(2)%", // 5
				"扣項名稱(2)%", // 6
			};
		}
		else if (name.equals("s_invneed")) {
			specs = new String[] {
				"北基代碼%(x)(u)(r)#station_stnid#",  // 0
				"加油站代碼%(u)(r)(x)#station_id#", // 1 
				"需求捲數(50張)%", // 2
				"預配捲數%(x)", // 3
				"剩餘捲數%(x)", // 4
				"傳送日期時間%(r)#date_time#", // 5
				"註記%#station_abbr#(x)", // 6
				"創群配號註記%(x)", // 7
				"編輯者%(x)" // 8
			};
		}
		else if (name.equals("s_invneed_detl")) {
			specs = new String[] {
				"北基代碼%(x)(u)(r)",  // 0
				"加油站代碼%(x)(u)(r)",  // 1
				"序%(i)(x)",  // 2
				"島別%(i)",  // 3
				"面號%(i)",  // 4
				"預配捲數(50張)%(i)",  // 5
				"用途%"  // 6
			};
		}
		else if (name.equals("d_prd_bom")) {
			specs = new String[] {
				"主商品編號%(r)#d_prd#",  // 0
				"名稱規格%(x)",  // 1
				"說明%(u)",  // 2
				"編輯時間%(x)#date_time#",
				"編輯者%(x)"
			};
		}
		else if (name.equals("d_prd_bom_detl")) {
			specs = new String[] {
				"主商品編號%(x)",  // 0
				"序號%(x)",  // 1
				"商品編號%#d_prd#",  // 2
				"名稱規格%(x)",  // 3
				"數量%(i)",  // 4
				"備註%"  // 5
			};
		}
		// Stays null when no branch matched, so callers must handle null for unrecognised names.
		return specs;
	}
	
	/**
	 * Branches use startsWith, except the last two, and the first match wins. This means detail
	 * names such as "d_prd_inx_detl" or "s_invneed_detl" receive the same array as their base
	 * name. For each base name, every value lies below the column count of its getColumnSpecs
	 * array. For example, d_other_tran lists 16 and 17 out of 18 columns. Unmatched names return
	 * null.
	 */
	public static int[] getColumnTypes(String name) {
		int[] ctype = null;
		if (name.startsWith("s_invneed")) {
			ctype = new int[] { 0, 1,2,3,4,5,6,7,8 };
		}
		else if (name.startsWith("d_prd_inx")) {
			ctype = new int[] { 0, 1,2,3,5,7,10 };
		}
		else if (name.startsWith("d_exg_tran")) {
			ctype = new int[] { 0, 1,2,3,6,7,8,9,10,11,12 };
		}
		else if (name.startsWith("d_prd_iox")) {
			ctype = new int[] { 0, 1,2,3,5,6 };
		}
		else if (name.startsWith("d_prd_ivtx")) {
			ctype = new int[] { 0, 1,2,3 };
		}
		else if (name.startsWith("d_other_tran")) {
			ctype = new int[] { 0, 1,2,3,4,5,8,16,17 };
		}
		else if (name.startsWith("s_shift_lock")) {
			ctype = new int[] { 0, 1 };
		}
		else if (name.startsWith("s_gun_lock")) {
			ctype = new int[] { 0, 1 };
		}
		else if (name.startsWith("inv20") && name.endsWith("_x")) {
			ctype = new int[] { 0, 1,2,3,4,6,13,16,19,20,21,22,23};
		}
		else if (name.equals("m_salary_pd")) {
			ctype = new int[] { 0, 1,2,3,4 };
		}
		else if (name.equals("d_prd_bom")) {
			ctype = new int[] { 0, 1,2,3,4 };
		}
		return ctype;
	}
	
	/**
	 * Each element is a two-string array {field name, value} for prefilling a new record. Times
	 * and shifts are computed at call time, and an unmatched name yields an empty Vector.
	 */
	public static Vector getDefaultValues(String name) {
		Vector values = new Vector();
		
		if (name.equals("d_prd_inx")) {
			values.addElement(new String[] { "tran_time", DateHelper.getDateTime() });
			// The shift default is whatever DateHelper.getShift("") returns, with "_1" appended.
			values.addElement(new String[] { "shift", DateHelper.getShift("")+"_1" });
			
			values.addElement(new String[] { "tax_fg", "應稅內含" });
			DatabaseSettings dbset = AppContext.settings;
			String ename = dbset.employeeName;
			values.addElement(new String[] { "employee_name", ename });
		}
		else if (name.equals("d_prd_iox")) {
			values.addElement(new String[] { "tran_time", DateHelper.getDateTime() });
			values.addElement(new String[] { "shift", DateHelper.getShift("")+"_1" });
			String ename = AppContext.settings.employeeName;
			values.addElement(new String[] { "employee_name", ename });
		}
		else if (name.startsWith("d_prd_ivtx")) {
			// This branch uses startsWith, so "d_prd_ivtx_detl" also receives these three
			// defaults.
			values.addElement(new String[] { "tran_time", DateHelper.getDateTime() });
			values.addElement(new String[] { "shift", DateHelper.getShift("")+"_1" });
			String ename = AppContext.settings.employeeName;
			values.addElement(new String[] { "employee_name", ename });
		}
		else if (name.equals("m_salary_pd")) {
			DatabaseSettings dbset = AppContext.settings;
			// The station default comes from settings rather than from the clock.
			String code1 = dbset.stationCode;
			values.addElement(new String[] { "station", code1 });
		}
		else if (name.equals("d_prd_bom")) {
			DatabaseSettings dbset = AppContext.settings;
			String ename = dbset.employeeName;
			values.addElement(new String[] { "modify_time", DateHelper.getDateTime() });
			values.addElement(new String[] { "modify_employee", ename });
		}
		
		return values;
	}
	
	/**
	 * Most branches test endsWith, so a name carrying an extra prefix still matches. Labels are
	 * added in display order, and an unmatched name yields an empty Vector.
	 */
	public static Vector getOptionLabels(String name) {
		Vector labels = new Vector();

		if (name.equals("s_invneed_detl")) {
			labels.addElement("重設傳送時間");
		}
		else if (name.endsWith("d_prd_inx_detl")) {
			labels.addElement("商品編號");
			labels.addElement("廠商編號");
		}
		else if (name.endsWith("d_exg_prd")) {
			// With hasFiveTimesCoupon false, showDetailPrice true and voucherAuthPrint true, this
			// branch yields six labels. With the coupon flag true it yields five, and the voucher
			// labels are never added.
			labels.addElement("商品編號");
			labels.addElement("商品折扣");
			labels.addElement("商品明細查詢");
			labels.addElement("贈品屋兌換點數");
			// The five-times coupon label and the two voucher labels exclude each other. The
			// reprint label also needs showDetailPrice.
			if (AppContext.settings.hasFiveTimesCoupon()) {
				labels.addElement("贈品屋五倍券");
			}
			else {
				DatabaseSettings dbset = AppContext.settings;
				if (dbset.showDetailPrice) {
					labels.addElement("贈品屋抵扣券");
					if (dbset.voucherAuthPrint) {
						labels.addElement("抵扣券授權補印");
					}
				}
			}
		}
		else if (name.endsWith("d_exg_point")) {
			labels.addElement("商品編號");
			labels.addElement("商品折扣");
			labels.addElement("商品明細查詢");
			labels.addElement("贈品屋兌換商品");
			if (AppContext.settings.hasFiveTimesCoupon()) {
				labels.addElement("贈品屋五倍券");
			}
			else {
				DatabaseSettings dbset = AppContext.settings;
				if (dbset.showDetailPrice) {
					labels.addElement("贈品屋抵扣券");
					if (dbset.voucherAuthPrint) {
						labels.addElement("抵扣券授權補印");
					}
				}
			}
		}
		else if (name.endsWith("d_exg_voucher")) {
			// The "d_exg_voucher_ns" branch cannot be reached through this one, because that name
			// does not end with "d_exg_voucher".
			labels.addElement("商品編號");
			labels.addElement("商品折扣");
			labels.addElement("商品明細查詢");
			labels.addElement("贈品屋兌換商品");
			labels.addElement("贈品屋兌換點數");
		}
		else if (name.endsWith("d_exg_voucher_ns")) {
			// Unlike the two branches above, this one adds the reprint label without the
			// voucher-exchange label, and only when both showDetailPrice and voucherAuthPrint are
			// set.
			labels.addElement("商品編號");
			labels.addElement("商品折扣");
			labels.addElement("商品明細查詢");
			labels.addElement("贈品屋兌換商品");
			labels.addElement("贈品屋兌換點數");
			DatabaseSettings dbset = AppContext.settings;
			if (dbset.showDetailPrice) {
				if (dbset.voucherAuthPrint) {
					labels.addElement("抵扣券授權補印");
				}
			}
		}
		else if (name.endsWith("d_prd_iox_detl")) {
			labels.addElement("商品編號");
		}
		else if (name.startsWith("d_prd_ivtx_detl")) {
			labels.addElement("快速新增盤點商品");
			labels.addElement("上傳至盤點機");
			labels.addElement("從盤點機下載");
			labels.addElement("更新庫存量");
			labels.addElement("列印盤點表");
		}
		else if (name.startsWith("d_other_tran_detl")) {
			labels.addElement("交易作廢");
			labels.addElement("交易作廢還原");
		}
		else if (name.equals("s_shift_lock_detl")) {
			labels.addElement("班日報交易鎖定設定");
		}
		else if (name.equals("s_gun_lock_detl")) {
			labels.addElement("班日報槍號鎖定設定");
		}
		else if (name.equals("m_salary_pd_detl")) {
			labels.addElement("快速新增");
		}
		return labels;
	}
	
	/**
	 * 新增報表查詢範圍的預設值
	 * @param reportname
	 */
	public static Vector getDefaultRanges(String reportname) {
		// Each element is {field, lower bound, upper bound}. Unmatched names give an empty Vector.
		Vector ranges = new Vector();
		
		if (reportname.equals("d_prd_inx")) {
			// getDateOffset receives seconds: 186 days × 86,400 s = 16,070,400 s back from now.
			// The upper bound is a fixed far-future timestamp string.
			String day_x = DateHelper.getDateOffset(-186*24*3600);  // 186=半年
			ranges.addElement(new String[] { "tran_time", day_x, "2099/12/31 00:00:00" });
		}
		else if (reportname.equals("d_exg_tran")) {
			// 5 × 86,400 = 432,000 seconds, so only the last five days are covered by default.
			String day_x = DateHelper.getDateOffset(-5*24*3600);
			ranges.addElement(new String[] { "tran_time", day_x, "2099/12/31 00:00:00" });
		}
		else if (reportname.equals("d_prd_iox")) {
			// 62 days back, 5,356,800 seconds. The same offset is used for d_prd_ivtx and
			// d_other_tran.
			String day_x = DateHelper.getDateOffset(-62*24*3600);
			ranges.addElement(new String[] { "tran_time", day_x, "2099/12/31 00:00:00" });
		}
		else if (reportname.equals("d_prd_ivtx")) {
			String day_x = DateHelper.getDateOffset(-62*24*3600);
			ranges.addElement(new String[] { "tran_time", day_x, "2099/12/31 00:00:00" });
		}
		else if (reportname.equals("d_other_tran")) {
			String day_x = DateHelper.getDateOffset(-62*24*3600);
			ranges.addElement(new String[] { "tran_time", day_x, "2099/12/31 00:00:00" });
		}
		else if (reportname.equals("s_shift_lock")) {
			// This builds the lower shift bound from the date 30 days back. The year becomes its
			// ROC year (western year minus 1911, so 2024 gives 113), padded by zeroPad to 3
			// digits. The rest of the date follows with slashes removed, then "_1".
			String day_x = DateHelper.formatDate(-30);
			String shift = DateHelper.zeroPad(Integer.parseInt(day_x.substring(0, 4))-1911, 3);
			shift += day_x.substring(4).replace("/", "");
			shift += "_1";
			// The fixed upper bound uses the same shift-string layout as the computed lower bound.
			ranges.addElement(new String[] { "shift", shift, "1991231_x" });
		}
		else if (reportname.equals("s_gun_lock")) {
			// Identical construction to the shift-lock range above: a date 30 days back, turned
			// into a three-digit ROC year, the remaining date digits and "_1".
			String day_x = DateHelper.formatDate(-30);
			String shift = DateHelper.zeroPad(Integer.parseInt(day_x.substring(0, 4))-1911, 3);
			shift += day_x.substring(4).replace("/", "");
			shift += "_1";
			ranges.addElement(new String[] { "shift", shift, "1991231_x" });
		}
		else if (reportname.startsWith("inv20") && reportname.endsWith("_x")) {
			DatabaseSettings dbset = AppContext.settings;
			// Both bounds are the single configured invoice number, so the default range selects
			// just that invoice.
			String no1 = dbset.invoiceNumber;
			String no2 = no1;
			ranges.addElement(new String[] { "invoice", no1, no2 });
		}
		else if (reportname.equals("m_salary_pd")) {
			// Both bounds come from the current month: the lower one passed through formatMonth,
			// the upper one left raw.
			String day_x = DateHelper.formatMonth(DateHelper.currentMonth());
			String dsh = DateHelper.currentMonth();
			ranges.addElement(new String[] { "month", day_x, dsh });
		}

		return ranges;
	}
	
	/**
	 * 重新計算合計欄位金額
	 */
	public static boolean calculateTotals(final String pjname, final String window_name, Text[] rtxts, Text[][] gtxts, Table table, Text[] ntxts, boolean refreshAll, int index) {
		// Returns false only when rtxts or gtxts is null; every other path returns true, including
		// the early exits below. rtxts holds header fields and gtxts[row][column] the detail
		// fields. For d_prd_inx_detl, ntxts holds name fields and table rows align with gtxts
		// rows. refreshAll recomputes every row, otherwise index names the edited row. With
		// refreshAll false and index < 0, only header lookups run.
		if (rtxts==null || gtxts==null) {
			return false;
		}
		DatabaseSettings dbset = AppContext.settings;
		// Written into the shared settings on every call with non-null arrays, even when no branch
		// below applies.
		dbset.tranTime = DateHelper.getDateTime();
		
		// This branch is chosen by window_name, while the BOM branch is chosen by pjname, so both
		// can run in one call.
		if (window_name.equals("s_invneed_detl")) {
			int i, allocated;
			// Columns 1–3 of each row are normalised and written back before allocated sums the
			// roll counts.
			for (i=0, allocated=0; i<gtxts.length; i++) {
				String s1 = gtxts[i][1].getText();  // 島別
				String s2 = gtxts[i][2].getText();  // 面號
				s1 = s1.length()==1 ? "0"+s1 : s1;
				// Island and face are padded to two digits, and an empty face becomes "00". An
				// empty island stays empty. For example, island "3" with face "" becomes "03" and
				// "00".
				s2 = s2.length()==0 ? "00" : s2.length()==1 ? "0"+s2 : s2;
				String s3 = gtxts[i][3].getText();  // 預配捲數
				// A blank, non-numeric or decimal roll count becomes 0 and is written back to the field.
				int rolls = s3.length()>0 && DateUtil.isInteger(s3) ? Integer.parseInt(s3) : 0;
				
				gtxts[i][1].setText(s1);
				gtxts[i][2].setText(s2);
				gtxts[i][3].setText(String.valueOf(rolls));
				
				// A row counts only when both codes are exactly two characters after padding. A
				// row with an empty island, or any code longer than two characters, is left out of
				// the sum.
				allocated += s1.length()==2 && s2.length()==2 ? rolls : 0;
			}
			// 合計欄
			String sx = rtxts[2].getText();
			// A blank or non-integer demand is taken as 0.
			int demand = sx.length()>0 && DateUtil.isInteger(sx) ? Integer.parseInt(sx) : 0;
			if (allocated>=0) {
				rtxts[3].setText(String.valueOf(allocated));  // 預配捲數
			}
			// This is not clamped, so it goes negative when allocation exceeds demand. For
			// example, demand 10 with rows of 5 and 7 rolls gives −2.
			rtxts[4].setText(String.valueOf(demand-allocated));  // 剩餘捲數 = 需求捲數 - 預配捲數
		}
		
		if (pjname.equals("d_prd_bom")) {
			// 編碼時，重新設定商品名稱
			String prd = rtxts[0].getText();
			// The lookup runs on every call. Its name element (index 1) is copied only when the
			// header itself is being edited.
			String[] mview = InventoryDao.lookupProduct(prd);
			if (!refreshAll && index<0) {
				rtxts[1].setText(mview[1]);
			}
		}
		if (window_name.equals("d_prd_inx_detl")) {
			String supp = rtxts[2].getText();  // 廠商編號
			String snam = ntxts[2].getText();  // 廠商名稱
			// The supplier name is refreshed from the database only for a header edit. Otherwise
			// the currently displayed name is written back as is.
			if (!refreshAll && index<0) {
				snam = InventoryDao.getSupplyName(supp);
			}
			rtxts[2].setText(supp);
			ntxts[2].setText(snam);

			// tot is accumulated through BigDecimal built from Double.toString and rounded to 2
			// places each time, so binary floating-point error does not build up across rows.
			// Summed that way, 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
			double tot = 0;
			String tax = rtxts[4].getText();
			if (refreshAll) {
				for (int i=0; i<gtxts.length; i++) {
					// 判斷是否有資料
					if (gtxts[i][1].getText().length()<=0 || gtxts[i][2].getText().length()<=0 || gtxts[i][3].getText().length()<=0 || gtxts[i][4].getText().length()<=0 && gtxts[i][5].getText().length()<=0) {
						// Because && binds tighter than ||, a row is skipped when column 1, 2 or 3
						// is empty, or when columns 4 and 5 are both empty.
						continue;
					}
					// Double.valueOf throws NumberFormatException on non-numeric text, which
					// propagates out of this method.
					int qty = (int)DateHelper.roundTo(Double.valueOf(gtxts[i][3].getText()),0);  // 進貨量
					double amt;  // 單價
					double nt;  // 金額
					if (gtxts[i][4].getText().length()==0) {
						amt = 0;
					}
					else {
						amt = DateHelper.roundTo(Double.valueOf(gtxts[i][4].getText()),3);
					}
					if (gtxts[i][5].getText().length()==0) {
						nt = 0;
					}
					else {
						nt = DateHelper.roundTo(Double.valueOf(gtxts[i][5].getText()),2);
					}
					// The price is rebuilt from the amount only when the price is 0 and both
					// quantity and amount are non-zero. In every other case the amount is
					// recomputed from quantity and price through calcTax, so a typed amount is
					// overwritten whenever a price is present.
					if (amt==0 && qty!=0 && nt!=0) {
						amt = DateHelper.calcAmount(nt, qty, 3);
					}
					else {
						nt = DateHelper.calcTax(qty, amt, 2);
					}
					// The normalised values are written back so that the fields and the table show
					// the same rounded figures.
					gtxts[i][3].setText(String.valueOf(qty));
					gtxts[i][4].setText(String.valueOf(amt));
					gtxts[i][5].setText(String.valueOf(nt));
							
					// 合計欄位
					tot = DateHelper.roundTo((new BigDecimal(Double.toString(tot)).add((new BigDecimal(Double.toString(nt))))).doubleValue(), 2);
									
					// 重新顯示明細
					for (int j=3; j<=5; j++) {
						// Row i of the table must correspond to gtxts[i]. Columns 3–5 are
						// re-packed to fit the new text.
						table.getItems()[i].setText(j, gtxts[i][j].getText());
						table.getColumn(j).pack();
					}
				}
				// The header total is the row sum rounded to a whole number.
				int nt2 = (int)DateHelper.roundTo(tot,0);  // 總金額
				int tax2 = 0;  // 稅額
				// For the second tax option, tax is computed on the total at rate 0.05 and added
				// to it. For the first option, tax is derived from total/1.05 and the total is
				// left as is. For any other value, tax stays 0.
				if (tax.equals("應稅外加")) {
					tax2 = (int)Math.round(DateHelper.calcTax(nt2, 0.05D, 1));
					nt2 += tax2;
				}
				else if (tax.equals("應稅內含")) {
					tax2 = (int)Math.round(DateHelper.calcTax(nt2/1.05D, 0.05D, 1));
				}
				rtxts[5].setText(String.valueOf(nt2));  // 總金額
				rtxts[6].setText(String.valueOf(tax2));  // 稅額
			}
			else {  // 修改明細單列
				// A single-row recalculation with no row selected changes nothing and still
				// reports success.
				if (index<0) { return true; }
				// 判斷是否有資料
				int i = index;
				// Same skip rule as in the full refresh. Unlike the full refresh, this path never
				// updates the header total or tax fields.
				if (gtxts[i][1].getText().length()<=0 || gtxts[i][2].getText().length()<=0 || gtxts[i][3].getText().length()<=0 || gtxts[i][4].getText().length()<=0 && gtxts[i][5].getText().length()<=0) {
					return true;
				}
				int qty = (int)DateHelper.roundTo(Double.valueOf(gtxts[i][3].getText()),0);  // 進貨量
				double amt;  // 單價
				double nt;  // 金額
				if (gtxts[i][4].getText().length()==0) {
					amt = 0;
				}
				else {
					amt = DateHelper.roundTo(Double.valueOf(gtxts[i][4].getText()),3);
				}
				if (gtxts[i][5].getText().length()==0) {
					nt = 0;
				}
				else {
					nt = DateHelper.roundTo(Double.valueOf(gtxts[i][5].getText()),2);
				}
				// Same price-versus-amount rule as in the full refresh, applied to the edited row
				// only.
				if (amt==0 && qty!=0 && nt!=0) {
					amt = DateHelper.calcAmount(nt, qty, 3);
				}
				else {
					nt = DateHelper.calcTax(qty, amt, 2);
				}
				gtxts[i][3].setText(String.valueOf(qty));
				gtxts[i][4].setText(String.valueOf(amt));
				gtxts[i][5].setText(String.valueOf(nt));
							
				// 設定TableItem
				for (int j=3; j<=5; j++) {
					// Only the edited table row is refreshed. Its index must exist in both gtxts
					// and the table.
					table.getItems()[i].setText(j, gtxts[i][j].getText());
					table.getColumn(j).pack();
				}
			}
		}
		else if (refreshAll) {
			if (pjname.equals("xxxd_prd_ivtx")) {
				for (int i=0; i<gtxts.length; i++) {
					// 判斷是否有資料
					if (gtxts[i][1].getText().length()<=0 || gtxts[i][4].getText().length()<=0 || gtxts[i][5].getText().length()<=0) {
						continue;
					}
					
					int qty_1 = (int)DateHelper.roundTo(Double.valueOf(gtxts[i][4].getText()),0);  // 庫存量
					int qty_2 = (int)DateHelper.roundTo(Double.valueOf(gtxts[i][5].getText()),0);  // 盤點量
					String tx7 = "";
					if (qty_2 < 99999) {  // 盤點量
						if (qty_2 > qty_1) {  // 盤盈
							tx7 = "盤盈 "+(qty_2-qty_1);
						}
						else if (qty_2 < qty_1) {  // 盤虧
							tx7 = "盤虧 "+(qty_2-qty_1);
						}
					}
					gtxts[i][6].setText(tx7);
					
					// 重新顯示明細
					for (int j=4; j<=6; j++) {
						table.getItems()[i].setText(j, gtxts[i][j].getText());
						table.getColumn(j).pack();
					}
				}
			}
		}
		return true;
	}
}
