/*
 * Builds and runs, all inside its constructor, a window listing the invoices of one type in one
 * 發票月份. It disables the parent, shows a borderless progress window and runs an event loop until
 * that window is disposed. It then builds the main shell with the action buttons, a virtual check
 * table filled from rows, a summary line and a footer text. Listener classes receive this object
 * and work through its package-scope fields and methods, such as rows, the selected invoice and
 * the build/update pairs for the summary and footer. The constructor returns only after the main
 * shell closes, and it re-enables the parent.
 */
package app.invoice;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import graphics.GraphicsPainter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * 發票明細編輯作業: 一個發票月份 (inv<period>_x, 明細 inv<period>_detl) 中一種型式的發票清單, 可查詢、全選、
 * 全不選、反向選取、更改隨機碼、異動號碼、重傳 (載具或統編取消) 及印檢查表. The rows load behind a progress
 * window first; like the other tasks all the work runs in the constructor and run() does nothing.
 */
public final class InvoiceDetailTask implements Runnable {
	/** 清單欄位 (表格欄序 = 資料表欄序): {序號, 欄名, 標題, SQL 型別, 長度} */
	private static final String[][] COLUMNS = { { "0", "inv_no", "發票號碼", "text", "10" }, { "1", "inv_type", "型式", "text", "2" },
			{ "2", "island", "島別", "text", "2" }, { "3", "gun_no", "槍號", "text", "2" }, { "4", "upload_date", "上傳日期", "text", "8" },
			{ "5", "inv_date", "開立日期", "text", "8" }, { "6", "status", "狀態", "text", "4" }, { "7", "carrier_type", "載具類別", "text", "6" },
			{ "8", "carrier_id", "載具號碼", "text", "16" }, { "9", "remark", "註記", "text", "20" }, { "10", "random_code", "隨機碼", "text", "4" },
			{ "11", "buyer_id", "買方統編", "text", "8" }, { "12", "shift", "班別", "text", "9" }, { "13", "inv_time", "開立時間", "text", "8" },
			{ "14", "void_time", "作廢時間", "text", "19" }, { "15", "user_id", "開立人員", "text", "10" }, { "16", "tax_type", "課稅別", "text", "1" },
			{ "17", "sales", "銷售額", "numeric", "10" }, { "18", "tax", "稅額", "numeric", "10" }, { "19", "amount", "總計", "numeric", "10" } };

	// 異動號碼視窗 (TicketUpdater) 填入的值
	static String island = "";
	/**
	 * These static values are shared by every instance and outlive the window, and each has a
	 * getter below.
	 */
	static String gunNo = "";
	static String productName = "";
	static String fromCode = "";
	static String toCode = "";
	static String targetStart = "";

	// package scope for the listener classes
	Shell shell;
	Table table;
	Label infoLabel;
	/** COLUMNS as a Vector, for the query dialog */
	Vector fields = new Vector();
	/**
	 * Holds one String[] per invoice in COLUMNS order, as loadRowsWithProgress builds them; the
	 * virtual table, buildSummary and the opening selection all read it by index.
	 */
	Vector rows = new Vector();
	/** 底端顯示的欄位: range-row shaped String[10], [8] the table column and [9] its value in the selected row */
	Vector rowData = new Vector();
	String queryText;
	/**
	 * Extra SQL condition added to every load; "" means none.
	 */
	String whereClause;
	String summary = "";
	String footer = "";
	/**
	 * The 發票月份 yyyyMM, which forms part of the table names inv<period>_x and inv<period>_detl.
	 */
	String period;
	/** 選取列的發票號碼, 型式與島別 */
	String selectedInvoiceNo;
	String selectedInvoiceType = "";
	String selectedIsland = "";
	GraphicsPainter painter = new GraphicsPainter();
	int pageSize = 50;

	/**
	 * The 發票型式, bound as inv_type in every load and passed to the code-change buttons.
	 */
	private final String tag;
	private Label summaryLabel;
	private Text footerText;

	/**
	 * period 發票月份 yyyyMM, tag 發票型式, whereClause extra SQL condition ("" for none), queryFields the
	 * fields offered in 查詢, footerFields the fields shown at the bottom, invoiceNo the invoice selected at start.
	 */
	public InvoiceDetailTask(Shell parent, String title, String period, String tag, String whereClause, int[] queryFields,
			int[] footerFields, String invoiceNo, boolean maximized) {
		this.queryText = title;
		this.period = period;
		this.tag = tag;
		this.whereClause = whereClause;
		// The chosen invoice is written to this object and to AppContext.settings.invoiceNumber in
		// one step.
		this.selectedInvoiceNo = AppContext.settings.invoiceNumber = invoiceNo;
		for (String[] column : COLUMNS) {
			fields.addElement(column);
		}
		Vector params = new Vector();
		for (int i : queryFields) {
			// Each query field becomes {column index, "D" for a numeric column or "u" for a text
			// column}.
			params.addElement(new String[] { String.valueOf(i), COLUMNS[i][3].equals("numeric") ? "D" : "u" });
		}
		for (int i : footerFields) {
			// Each entry has ten slots: [1] name, [2] title, [3] type, [4] length, [7] "N", [8]
			// column index and [9] value, which stays empty until a row is selected.
			rowData.addElement(new String[] { "", COLUMNS[i][1], COLUMNS[i][2], COLUMNS[i][3], COLUMNS[i][4], "", "", "N", String.valueOf(i), "" });
		}
		Display display = Display.getDefault();
		// The parent stays disabled while either window is open and is re-enabled after the catch,
		// so an exception does not leave it disabled.
		parent.setEnabled(false);
		try {
			// 讀取發票 (進度視窗)
			Shell progressShell = new Shell(parent, SWT.ON_TOP | SWT.NO_TRIM);
			FillLayout fill = new FillLayout();
			fill.marginWidth = fill.marginHeight = 10;
			progressShell.setLayout(fill);
			progressShell.addPaintListener(new BorderPaintListener(this, progressShell, display));
			ProgressBar progressBar = new ProgressBar(progressShell, SWT.SMOOTH);
			progressBar.addPaintListener(new ProgressBarPaintListener(this, progressBar, display));
			// The box is centred on the parent with the offset clamped at 0: a 1000-pixel-wide
			// parent puts the 400-wide box 300 pixels in, and a parent narrower than 400 puts it
			// at the left edge.
			progressShell.setBounds(parent.getBounds().x + Math.max(0, (parent.getBounds().width - 400) / 2),
					parent.getBounds().y + Math.max(0, (parent.getBounds().height - 50) / 2), 400, 50);
			progressShell.open();
			// The thread starts before the loop, and the loop returns only once progressShell is
			// disposed; until then nothing below runs.
			new ProgressThread2(this, display, progressBar, progressShell).start();
			loop(display, progressShell);

			shell = new Shell(parent, SWT.SHELL_TRIM);
			shell.setText(title + "  發票月份 " + period);
			shell.setLayout(new GridLayout(1, false));
			// The main window is centred the same way at 1000 × 650.
			shell.setBounds(parent.getBounds().x + Math.max(0, (parent.getBounds().width - 1000) / 2),
					parent.getBounds().y + Math.max(0, (parent.getBounds().height - 650) / 2), 1000, 650);
			shell.setMaximized(maximized);
			// Keyboard traversal events on the shell go to EditCancelListener.
			shell.addListener(SWT.Traverse, new EditCancelListener(this));
			Composite buttons = new Composite(shell, SWT.NONE);
			buttons.setLayout(new RowLayout());
			buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
			buttons.addPaintListener(new GradientPaintListener2(this));
			button(buttons, "查詢").addSelectionListener(new QueryBuildAdapter(this, params));
			button(buttons, "全選").addSelectionListener(new SelectAllAdapter(this));
			button(buttons, "全不選").addSelectionListener(new DeselectAllAdapter(this));
			button(buttons, "反向選取").addSelectionListener(new InvertSelectionAdapter(this));
			for (String name : new String[] { "更改隨機碼", "異動號碼" }) {
				Button button = button(buttons, name);
				// Each of the two buttons gets its own adapter, which holds that button and the
				// invoice type.
				button.addSelectionListener(new InvoiceCodeButtonAdapter(this, button, tag));
			}
			button(buttons, "重傳").addSelectionListener(new ReprintSelectionAdapter(this));
			button(buttons, "檢查表").addSelectionListener(new ReportButtonAdapter(this));
			// infoLabel sits in the button row, after the buttons.
			infoLabel = new Label(buttons, SWT.NONE);
			infoLabel.setFont(AppContext.fonts.getFont(12));
			summaryLabel = new Label(shell, SWT.NONE);
			summaryLabel.setFont(AppContext.fonts.getFont(12));
			summaryLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			// With VIRTUAL, items are created on demand through the SetData listener instead of
			// all at once.
			table = new Table(shell, SWT.VIRTUAL | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			for (String[] column : COLUMNS) {
				TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
				tableColumn.setText(column[2]);
				// The width is 11 pixels per character of the column length, with a minimum of 70:
				// length 10 gives 110 and length 2 gives 70.
				tableColumn.setWidth(Math.max(70, 11 * Integer.parseInt(column[4])));
			}
			table.addListener(SWT.SetData, new TableVirtualFillListener(this));
			table.addListener(SWT.MeasureItem, new TableMeasureListener(this));
			table.addListener(SWT.Selection, new TableSelectionListener2(this));
			footerText = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL);
			footerText.setFont(AppContext.fonts.getFont(11));
			GridData footerData = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
			footerData.heightHint = 110;
			footerText.setLayoutData(footerData);

			// Building and updating are separate steps: the build methods compute text from rows
			// and the selection, and the update methods copy the stored text into the widgets.
			refresh();
			summary = buildSummary();
			updateSummary();
			footer = buildFooter();
			updateView();
			// 開啟時選取 (交易表上點選的) 發票
			for (int i = 0; i < rows.size(); i++) {
				if (((String[]) rows.get(i))[0].equals(invoiceNo)) {
					// setSelection sends no Selection event, so one is sent by hand to run
					// TableSelectionListener2 as a click would; there is no break, so the last
					// matching row stays selected.
					table.setSelection(i);
					table.notifyListeners(SWT.Selection, new Event());
				}
			}
			shell.open();
			// The constructor blocks here until the window is closed.
			loop(display, shell);
		} catch (Exception e) {
			// Any failure while building is printed and ends the window setup.
			System.err.println("InvoiceDetailTask : " + e);
		}
		// The parent is checked first because it may already have been disposed by the time the
		// loops end.
		if (!parent.isDisposed()) {
			parent.setEnabled(true);
		}
	}

	private static void loop(Display display, Shell shell) {
		// Standard SWT loop: dispatch a pending event, or sleep until one arrives.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	private static Button button(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		// Every button uses the shared 12-point font from AppContext.fonts.
		button.setFont(AppContext.fonts.getFont(12));
		button.setText(text);
		return button;
	}

	static String getIsland() { return island; }

	static String getGunNo() { return gunNo; }

	static String getProductName() { return productName; }

	static String getFromCode() { return fromCode; }

	static String getToCode() { return toCode; }

	static String getTargetStart() { return targetStart; }

	/** 上傳日期 yyyyMMdd as shown beside the buttons */
	static String formatDisplay(String uploadDate) {
		// Any value that is not exactly eight characters, an empty one included, shows 未上傳; an
		// eight-character value is split 4/2/2 with slashes.
		if (uploadDate.length() != 8) {
			return "未上傳";
		}
		return "上傳日期 " + uploadDate.substring(0, 4) + "/" + uploadDate.substring(4, 6) + "/" + uploadDate.substring(6);
	}

	Vector loadRows() {
		// With no progress bar, the count query is skipped.
		return loadRowsWithProgress(null);
	}

	/** The month's invoices of this type that meet whereClause, by number; the bar (if any) follows the count read */
	Vector loadRowsWithProgress(ProgressBar progressBar) {
		Vector list = new Vector();
		// whereClause goes in parentheses so that an OR inside it cannot escape the inv_type test;
		// the count and the select share this FROM text, so parameter 1 is always the type.
		String from = " FROM inv" + period + "_x WHERE inv_type=?" + (whereClause.trim().length() > 0 ? " AND (" + whereClause + ")" : "");
		String names = "";
		for (String[] column : COLUMNS) {
			// The select list follows COLUMNS, so row[i] lines up with COLUMNS[i].
			names += (names.length() > 0 ? "," : "") + column[1];
		}
		try {
			int total = 1;
			if (progressBar != null) {
				PreparedStatement count = AppContext.invoiceConnection().prepareStatement("SELECT count(*)" + from);
				count.setString(1, tag);
				ResultSet rs = count.executeQuery();
				rs.next();
				// The total is at least 1, so an empty result never divides by zero.
				total = Math.max(1, rs.getInt(1));
				count.close();
			}
			PreparedStatement st = AppContext.invoiceConnection().prepareStatement("SELECT " + names + from + " ORDER BY inv_no");
			st.setString(1, tag);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				String[] row = new String[COLUMNS.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				list.addElement(row);
				if (progressBar != null) {
					// The bar shows the percent read so far, e.g. 25 of 200 rows gives 12.
					progressBar.setSelection(list.size() * 100 / total);
				}
			}
			st.close();
		} catch (Exception e) {
			// On error, the rows read so far are returned.
			System.err.println("InvoiceDetailTask.loadRows : " + e);
		}
		return list;
	}

	/** Shows rows afresh (checks cleared) */
	void refresh() {
		// setItemCount sizes the virtual table, and clearAll drops every cached item so that
		// SetData fills them again from rows.
		table.setItemCount(rows.size());
		table.clearAll();
	}

	/** 統計: 張數, 作廢, 上傳 and the total of the valid invoices */
	String buildSummary() {
		int voided = 0;
		int uploaded = 0;
		double amount = 0;
		for (Object o : rows) {
			String[] row = (String[]) o;
			// Voided invoices are counted but left out of the total; every other row adds its
			// amount in column 19.
			if (row[6].equals("作廢")) {
				voided++;
			} else {
				amount += Double.parseDouble(row[19]);
			}
			// An eight-character upload date counts as uploaded, the same test formatDisplay uses.
			if (row[4].length() == 8) {
				uploaded++;
			}
		}
		// For example, 3 rows with one 作廢 and amounts 100 and 250 on the others give 共 3 張, 作廢 1 張
		// and a total of 350.
		return "共 " + rows.size() + " 張   作廢 " + voided + " 張   已上傳 " + uploaded + " 張   未上傳 " + (rows.size() - uploaded)
				+ " 張   有效發票總計 " + DateHelper.formatNumber(amount, 0);
	}

	void updateSummary() {
		summaryLabel.setText(summary);
	}

	/** 選取發票的底端欄位與明細 (inv<period>_detl) */
	String buildFooter() {
		String text = "";
		for (Object o : rowData) {
			String[] data = (String[]) o;
			// The footer fields come first on one line, each as the title from slot [2] and the
			// value from slot [9].
			text += data[2] + " : " + data[9] + "    ";
		}
		try {
			PreparedStatement st = AppContext.invoiceConnection()
					.prepareStatement("SELECT seq, product_name, qty, price, amount FROM inv" + period + "_detl WHERE inv_no=? AND inv_type=? ORDER BY seq");
			// The detail lines for the selected number and type follow, one per line in seq order.
			st.setString(1, selectedInvoiceNo);
			st.setString(2, selectedInvoiceType);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				text += "\n" + rs.getString(1) + ". " + rs.getString(2) + "  數量 " + rs.getString(3) + "  單價 " + rs.getString(4) + "  金額 " + rs.getString(5);
			}
			st.close();
		} catch (Exception e) {
			System.err.println("InvoiceDetailTask.buildFooter : " + e);
		}
		return text;
	}

	void updateView() {
		footerText.setText(footer);
	}

	/** {隨機碼, 載具號碼} of one invoice; both "" when it is not found */
	String[] findCodes(String invoiceNo, String invoiceType) {
		// The result stays {"", ""} when no row matches or the query fails.
		String[] codes = { "", "" };
		try {
			PreparedStatement st = AppContext.invoiceConnection().prepareStatement("SELECT random_code, carrier_id FROM inv" + period + "_x WHERE inv_no=? AND inv_type=?");
			st.setString(1, invoiceNo);
			st.setString(2, invoiceType);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				codes = new String[] { rs.getString(1), rs.getString(2) };
			}
			st.close();
		} catch (Exception e) {
			System.err.println("InvoiceDetailTask.findCodes : " + e);
		}
		return codes;
	}

	boolean updateCode(String invoiceNo, String invoiceType, String randomCode) {
		try {
			PreparedStatement st = AppContext.invoiceConnection().prepareStatement("UPDATE inv" + period + "_x SET random_code=? WHERE inv_no=? AND inv_type=?");
			st.setString(1, randomCode);
			st.setString(2, invoiceNo);
			st.setString(3, invoiceType);
			int count = st.executeUpdate();
			st.close();
			// The result is true only when exactly one row changed, so a missing invoice gives
			// false.
			return count == 1;
		} catch (Exception e) {
			System.err.println("InvoiceDetailTask.updateCode : " + e);
			return false;
		}
	}

	/**
	 * 重傳: method "1" 載具取消 clears the carrier, "2" 統編取消 the buyer's 統編; either clears the upload
	 * date so the invoice is sent again, and notes the method in 註記. checked rows are {發票號碼, 型式, 上傳日期,
	 * 載具類別, 載具號碼, 註記}.
	 */
	boolean applyReprint(Vector checked, String method) {
		// Any method other than "1" is treated as 統編取消.
		String cancel = method.equals("1") ? "載具取消" : "統編取消";
		String clear = method.equals("1") ? "carrier_type='', carrier_id=''" : "buyer_id=''";
		try {
			PreparedStatement st = AppContext.invoiceConnection()
					.prepareStatement("UPDATE inv" + period + "_x SET " + clear + ", upload_date='', remark=? WHERE inv_no=? AND inv_type=?");
			boolean ok = true;
			for (Object o : checked) {
				String[] row = (String[]) o;
				// The old 註記 in slot 5 gets the method appended, and trim drops the space when it
				// was empty, leaving just 載具取消.
				st.setString(1, (row[5] + " " + cancel).trim());
				st.setString(2, row[0]);
				st.setString(3, row[1]);
				// ok becomes false if any row misses, but the loop still updates the rest.
				ok &= st.executeUpdate() == 1;
			}
			st.close();
			return ok;
		} catch (Exception e) {
			System.err.println("InvoiceDetailTask.applyReprint : " + e);
			return false;
		}
	}

	/**
	 * All the work is done in the constructor, so running this Runnable has no effect.
	 */
	public void run() {
	}
}
