/*
 * Asks for a shift, loads that shift's transactions from the monthly table into rows, and lists
 * them above a fixed 16-row detail table. Selecting a transaction stores its three key values and
 * rebuilds cachedRows from the database; redraw copies cachedRows into the detail cells.
 * refreshTotals writes the detail cells back to the selected transaction and recounts the shift's
 * valid totals. refresh re-lists rows after sorting and reselects the current transaction. rows,
 * cachedRows and the keys are shared with the cell and sort listeners.
 */
package app.invoice;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 交易資料瀏覽表 (3S報表 1, 即 core.TransactionReport): 詢問班別後列出該班的交易 (上), 所選交易的
 * 明細表 (下) 16 列, 左右各一組 項次/欄位/內容. 點明細表一格由 TransactionCellListener 挑選或輸入新值,
 * 存回交易主檔 d_tran_(民國年月) 並記錄異動; 點清單欄名由 ReportDialogListener 排序.
 */
public final class ReportPanel implements Runnable {
	/** 交易主檔的欄位規格 {項次, 欄位, 名稱, 型態 (N 數值), 長度}: 前四項為交易的鍵, 其後為項次 01-32 */
	private static final String[][] SPECS = {
		{"", "shift", "班別", "C", "9"}, {"", "island", "島別", "C", "2"}, {"", "gun_no", "槍號", "C", "2"},
		{"", "tran_time", "交易時間", "C", "19"},
		{"01", "tran_amt", "交易金額", "N", "8"}, {"02", "discount", "折扣金額", "N", "8"},
		{"03", "discount131", "折讓金額", "N", "8"}, {"04", "ticket_amt", "油票金額", "N", "8"},
		{"05", "notax", "免稅金額", "N", "8"}, {"06", "real_amt", "實收金額", "N", "8"},
		{"07", "tran_mode", "交易模式", "C", "1"}, {"08", "payment", "付款方式", "C", "3"},
		{"09", "tran_tp", "交易類型", "C", "3"}, {"10", "an_mark", "註記", "C", "3"},
		{"11", "cust_id", "簽帳客戶", "C", "10"}, {"12", "cust_car_no", "簽帳車號", "C", "10"},
		{"13", "cust_miles", "里程數", "N", "7"}, {"14", "cust_unit", "客戶部門", "C", "10"},
		{"15", "card_type", "油商卡別", "C", "10"}, {"16", "card_no", "卡號", "C", "19"},
		{"17", "emp_id", "員工代號", "C", "10"}, {"18", "machine", "機台", "C", "2"},
		{"19", "vip_id", "會員卡號", "C", "16"}, {"20", "carrier_id", "載具號碼", "C", "64"},
		{"21", "credit_auth", "條碼支付", "C", "40"}, {"22", "donate_code", "捐贈碼", "C", "7"},
		{"23", "points", "點數", "N", "8"}, {"24", "buyer_uid", "買方統編", "C", "8"},
		{"25", "tax_type", "稅別", "C", "2"}, {"26", "invoice_no", "發票號碼", "C", "10"},
		{"27", "invoice_random_num", "隨機碼", "C", "4"}, {"28", "invoice_time", "開立時間", "C", "19"},
		{"29", "invoice_amt", "發票金額", "N", "8"}, {"30", "invoice_tax", "發票未稅額", "N", "8"},
		{"31", "remark", "備註", "C", "40"}, {"32", "void", "作廢", "N", "1"}
	};
	/** 點欄位名稱即以清單挑選的項次 */
	String[] options = {"07", "08", "09", "10", "11", "12", "15", "25", "32"};
	Vector columnSpecs = new Vector(Arrays.asList(SPECS));
	Display display = Display.getDefault();
	/** 本畫面; parent 即排序時停用的視窗 (同一個) */
	Shell shell, parent;
	/** 交易清單 {島別, 槍號, 交易時間, 交易金額, 實收金額, 狀態} 與明細表 */
	Table list, table;
	Label totals;
	String shift, tranTable;
	/** 目前交易的鍵: 島別, 槍號, 交易時間; 空白為未選 */
	String keyOne = "", keyTwo = "", keyThree = "";
	/**
	 * Transaction list rows in display order. The list's selection index is used directly as an
	 * index into this vector, so after any reorder the list must be refilled through refreshRows.
	 */
	Vector rows = new Vector();
	/**
	 * The 16 detail rows last built from the database; redraw always restores the cells from it.
	 */
	Vector cachedRows;
	/** 清單目前的排序方向 */
	int dir = SWT.UP;

	public ReportPanel(Shell owner, String title, String ext) {
		new Thread(new ShiftInquiryDialog(owner, "班別")).start();
		// The inquiry runs on its own thread, and the shift is then read from reportSettings.name.
		// An empty name returns before the owner is disabled or any shell is made.
		if ((shift = AppContext.reportSettings.name).length() == 0) {
			return;
		}
		// The table name uses the shift's first five characters; for example, shift 113051 gives
		// d_tran_11305.
		tranTable = "d_tran_" + shift.substring(0, 5);
		owner.setEnabled(false);
		shell = parent = new Shell(owner, SWT.TITLE | SWT.CLOSE | SWT.RESIZE | SWT.MAX);
		shell.setText(title + " 班別 " + shift);
		shell.setSize(1000, 800);
		shell.setLayout(new GridLayout(1, false));
		list = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table = new Table(shell, SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		totals = new Label(shell, SWT.NONE);
		totals.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		String[] heads = {"島別", "槍號", "交易時間", "交易金額", "實收金額", "狀態"};
		// Both tables get six columns. List widths are 110, except 220 for the time. Detail widths
		// cycle 40, 130, 300 for item number, name and value on each side.
		for (int i = 0; i < 6; i++) {
			TableColumn column = new TableColumn(list, SWT.NONE);
			column.setText(heads[i]);
			column.setWidth(i == 2 ? 220 : 110);
			column.addListener(SWT.Selection, new ReportDialogListener(this, SWT.UP));
			new TableColumn(table, SWT.NONE).setWidth(i % 3 == 0 ? 40 : i % 3 == 1 ? 130 : 300);
		}
		for (Table t : new Table[] {list, table}) {
			t.setFont(AppContext.fonts.getFont(12));
			t.setHeaderVisible(t == list);
			t.setLinesVisible(true);
		}
		// The 16 detail items must exist before redraw, which addresses them by index.
		for (int i = 0; i < 16; i++) {
			new TableItem(table, SWT.NONE);
		}
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select island,gun_no,tran_time,tran_amt,real_amt,void from " + tranTable + " where shift=? order by tran_time")) {
			ps.setString(1, shift);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String v = rs.getString(6);
				rows.addElement(new String[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
						v.compareTo("2") >= 0 ? "無效" : (v.equals("1") ? "有效" : "")});
			}
		} catch (Exception e) {
			System.err.println("ReportPanel : " + e);
		}
		list.addListener(SWT.Selection, e -> {
			String[] r = (String[]) rows.get(list.getSelectionIndex());
			keyOne = r[0];
			keyTwo = r[1];
			keyThree = r[2];
			cachedRows = buildRows();
			redraw();
		});
		table.addListener(SWT.MouseDown, new TransactionCellListener(this, shift, ext, shell));
		// 點選之後明細表回復為存檔之值, 被拒的挑選 (如付款方式改為 900) 不留在格內, 下次存回時也不寫入
		table.addListener(SWT.MouseDown, e -> redraw());
		// Before any selection the keys are blank, so refreshTotals skips the update and only
		// shows totals, and buildRows finds no row and leaves every value empty.
		refreshRows();
		refreshTotals();
		cachedRows = buildRows();
		redraw();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		owner.setEnabled(true);
	}

	/**
	 * 明細表各列 {項次, 名稱, 內容, 項次, 名稱, 內容}, 內容讀自交易主檔的目前交易
	 */
	Vector buildRows() {
		// Values stay empty when no row matches or the query fails. Indices 0..3 are the keys and
		// are never filled.
		String[] values = new String[SPECS.length];
		Arrays.fill(values, "");
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select * from " + tranTable + " where shift=? and island=? and gun_no=? and tran_time=?")) {
			setKeys(ps, 1);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				for (int s = 4; s < SPECS.length; s++) {
					values[s] = rs.getString(SPECS[s][1]);
				}
			}
		} catch (Exception e) {
			System.err.println("buildRows : " + e);
		}
		Vector built = new Vector();
		// Row r pairs items 01-16 (SPECS 4..19) with items 17-32 (SPECS 20..35); the first row
		// shows 交易金額 beside 員工代號.
		for (int r = 4; r < 20; r++) {
			built.addElement(new String[] {SPECS[r][0], SPECS[r][2], values[r], SPECS[r + 16][0], SPECS[r + 16][2], values[r + 16]});
		}
		return built;
	}

	/**
	 * 以 cachedRows 填入明細表
	 */
	void redraw() {
		for (int r = 0; r < 16; r++) {
			table.getItem(r).setText((String[]) cachedRows.get(r));
		}
	}

	/**
	 * 明細表的內容存回目前交易, 並重算本班有效交易的筆數、實收金額與發票金額合計
	 */
	void refreshTotals() {
		Connection conn = AppContext.getConnection();
		try {
			if (keyOne.length() > 0) {
				String sql = "update " + tranTable + " set ";
				// Sets all 32 item columns in SPECS order and leaves the four key columns
				// untouched; the keys fill parameters 33-36.
				for (int s = 4; s < SPECS.length; s++) {
					sql += SPECS[s][1] + (s < SPECS.length - 1 ? "=?," : "=?");
				}
				try (PreparedStatement ps = conn.prepareStatement(sql + " where shift=? and island=? and gun_no=? and tran_time=?")) {
					for (int r = 0; r < 32; r++) {
						// Parameter r reads detail row r%16, column 2 for the left half and column
						// 5 for the right. For example, r 20 is row 4, column 5, which is item 21,
						// credit_auth.
						String v = table.getItem(r % 16).getText(r < 16 ? 2 : 5);
						if (SPECS[r + 4][3].equals("N")) {
							// Numeric columns bind as BigDecimal, with empty text taken as 0.
							// Non-numeric text throws, which skips both the update and the totals
							// refresh.
							ps.setBigDecimal(r + 1, new BigDecimal(v.length() > 0 ? v : "0"));
						} else {
							ps.setString(r + 1, v);
						}
					}
					setKeys(ps, 33);
					ps.executeUpdate();
				}
			}
			// Valid means void 0 or 1, matching the list's 無效 for 2 and above. coalesce makes a
			// shift with no valid rows show sums of 0.
			try (PreparedStatement ps = conn.prepareStatement("select count(*),coalesce(sum(real_amt),0),coalesce(sum(invoice_amt),0) from " + tranTable + " where shift=? and void<=1")) {
				ps.setString(1, shift);
				ResultSet rs = ps.executeQuery();
				rs.next();
				totals.setText("有效交易 " + rs.getString(1) + " 筆   實收金額合計 " + rs.getString(2) + "   發票金額合計 " + rs.getString(3));
			}
		} catch (Exception e) {
			System.err.println("refreshTotals : " + e);
		}
	}

	/**
	 * Binds shift, island, gun and time from parameter first onward, the order both key WHERE
	 * clauses use.
	 */
	private void setKeys(PreparedStatement ps, int first) throws Exception {
		ps.setString(first, shift);
		ps.setString(first + 1, keyOne);
		ps.setString(first + 2, keyTwo);
		ps.setString(first + 3, keyThree);
	}

	/**
	 * 預收金額: 本筆交易的油票金額 (項次 04)
	 */
	int getReceivedAmount() {
		// Item 04 sits at detail row 3, column 2. Its text must be a whole number or parseInt
		// throws.
		String v = table.getItem(3).getText(2);
		return v.length() > 0 ? Integer.parseInt(v) : 0;
	}

	/**
	 * 以 rows 重填交易清單
	 */
	void refreshRows() {
		list.removeAll();
		for (Object r : rows) {
			new TableItem(list, SWT.NONE).setText((String[]) r);
		}
	}

	/**
	 * 排序後重填清單, 並選回目前的交易
	 */
	void refresh() {
		refreshRows();
		// If the current keys are not found, or nothing was selected, the list is left with no
		// selection, since removeAll cleared it.
		for (int i = 0; i < rows.size(); i++) {
			String[] r = (String[]) rows.get(i);
			if (r[0].equals(keyOne) && r[1].equals(keyTwo) && r[2].equals(keyThree)) {
				list.setSelection(i);
			}
		}
	}

	public void run() {
	}
}
