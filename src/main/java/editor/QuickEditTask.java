/*
 * Builds a table editor entirely in its constructor. It reads column names and numeric flags from
 * a zero-row query, builds the query ranges, and lays out the list, the edit form and the button
 * bar. It then runs the first query and an event loop until the shell closes. Rows are stored as
 * {ctid, values...}. Selecting a list row calls edit, which copies that row into values and the
 * form. save writes the form back by ctid or inserts a new row, and both save and delete reload
 * the list and reset the form to a new row.
 */
package editor;

import app.invoice.AppContext;
import app.invoice.CalendarPopupTask;
import app.invoice.CompanyInfo;
import app.invoice.DbUtil;
import app.invoice.QuickSelectDialog;
import app.invoice.RangeSettingsDialog;
import ui.dialog.MessageBox2;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 資料表快速編輯畫面: 欄位標題、旗標、選項與快選取自 CompanyInfo.getTableColumns (規格 "標題%(旗標)|選項|#快選#"),
 * 列表欄依 getColumnIndexes; 資料列依查詢條件 (預設 app.CompanyInfo.buildQueryRanges, 可於範圍設定視窗更改).
 * widthRatio/heightRatio 為視窗佔父視窗的比例, listRatio 為列表佔視窗高度的比例, fontSize 為字型大小.
 * repeatUpdate: 可新增、修改、刪除 ((x) 欄位新增後不得修改, (r) 欄位不得空白, (u) 轉大寫; 新增列預設值取自
 * CompanyInfo.buildParams); allFields: 編輯區列出全部欄位, 否則只列列表欄; conditionShortcut: 直接以預設條件查詢,
 * 否則先開範圍設定視窗; sumOnly: 顯示數值欄合計. 與其他對話視窗相同, 全部工作在建構子內完成.
 * 範圍設定視窗列出列表欄中不得空白 (r) 的欄 (無此欄時列出全部列表欄) 及預設條件的欄.
 */
public final class QuickEditTask implements Runnable {
	/**
	 * Captures the text after the first '|' up to the next '|'; for example "%(r)|1=Yes,2=No|"
	 * yields "1=Yes,2=No".
	 */
	private static final Pattern OPTIONS = Pattern.compile("\\|([^|]*)");
	/**
	 * Captures the picker type between '#' signs, such as "#date#" giving "date". \w here matches
	 * only ASCII letters, digits and underscore.
	 */
	private static final Pattern PICKER = Pattern.compile("#(\\w+)#");
	private static final String DATE_TYPES = "@date@Date@time@Time@date_tw@date_time@shift@month@month_tw@";

	private final Connection conn;
	private final String table;
	private final String[] specs;
	private final int[] shown;
	private final String editable;
	private final boolean repeatUpdate, sumOnly;
	private final Font font;
	private String[] names;
	/**
	 * numeric[i] is true only for NUMERIC columns. Those columns are summed and are saved as "0"
	 * when blank.
	 */
	private boolean[] numeric;
	/** 每列: ctid 及各欄值 */
	private final Vector rows = new Vector();
	/** 查詢條件: {欄位, Y/N, 起, 迄} */
	private final Vector ranges = new Vector();
	/** 編輯區的欄 */
	private final int[] fields;
	/**
	 * Holds the values of the row in the form, indexed like names; edit replaces the array and
	 * save fills it from the form.
	 */
	private String[] values;
	/**
	 * Empty while the form holds a new row; save chooses between insert and update by this value.
	 */
	private String ctid = "";
	Shell shell;
	Table list;
	Control[] inputs;
	Button[] picks;
	Label status;

	public QuickEditTask(Shell parent, String title, Connection conn, String table, double widthRatio, double heightRatio,
			double listRatio, boolean repeatUpdate, boolean allFields, boolean conditionShortcut, boolean sumOnly, int fontSize) {
		this(parent, title, conn, table, widthRatio, heightRatio, listRatio, repeatUpdate, allFields, conditionShortcut, sumOnly,
				fontSize, CompanyInfo.getColumnIndexes(table), "");
	}

	/**
	 * shown: 列表欄; editable: 已存列可修改的欄 ("@0@3@" 為第 0、3 欄), 空白時依規格的 (x) 旗標
	 */
	public QuickEditTask(Shell parent, String title, Connection conn, String table, double widthRatio, double heightRatio,
			double listRatio, boolean repeatUpdate, boolean allFields, boolean conditionShortcut, boolean sumOnly, int fontSize,
			int[] shown, String editable) {
		this.conn = conn;
		this.table = table;
		this.repeatUpdate = repeatUpdate;
		this.sumOnly = sumOnly;
		specs = CompanyInfo.getTableColumns(table);
		this.shown = shown;
		this.editable = editable;
		font = AppContext.fonts.getFont(fontSize);
		// With allFields, every spec gets a form field. Otherwise the listed columns get fields
		// when editing is allowed, and there are no form fields when it is not.
		fields = allFields ? IntStream.range(0, specs.length).toArray() : repeatUpdate ? shown : new int[0];
		// "where 1=0" returns no rows but still supplies the column metadata.
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("select * from " + table + " where 1=0")) {
			ResultSetMetaData meta = rs.getMetaData();
			names = new String[meta.getColumnCount()];
			numeric = new boolean[names.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = meta.getColumnName(i + 1);
				// Only Types.NUMERIC counts, so integer or double columns are not treated as
				// numeric here.
				numeric[i] = meta.getColumnType(i + 1) == Types.NUMERIC;
			}
		} catch (Exception e) {
			// On failure the constructor returns before disabling the parent or building the
			// window.
			MessageBox2.showMessage(parent, title + " : " + e.getMessage(), true);
			return;
		}
		// If any listed column is required, only the required listed columns become ranges. For
		// example, listed columns 0, 1 and 2 with only 1 marked (r) give a single range for column
		// 1.
		boolean required = Arrays.stream(shown).anyMatch(i -> flags(i).contains("(r)"));
		for (int i : shown) {
			if (!required || flags(i).contains("(r)")) {
				// Ranges start inactive ("N") with empty bounds.
				ranges.addElement(new String[] {names[i], "N", "", ""});
			}
		}
		// Each default condition activates an existing range, or adds one for a column outside the
		// list, and sets its bounds from d[1] and d[2].
		for (Object o : app.CompanyInfo.buildQueryRanges(table)) {
			String[] d = (String[]) o;
			String[] r = range(d[0]);
			if (r == null) {
				ranges.addElement(r = new String[] {d[0], "", "", ""});
			}
			r[1] = "Y";
			r[2] = d[1];
			r[3] = d[2];
		}

		parent.setEnabled(false);
		Display display = Display.getDefault();
		shell = new Shell(parent, SWT.TITLE | SWT.CLOSE | SWT.RESIZE | SWT.BORDER);
		shell.setText(title);
		shell.setLayout(new GridLayout(1, false));
		Rectangle area = parent.getBounds();
		// The window size is a fraction of the parent's bounds; a 1000x800 parent with ratios 0.90
		// and 0.85 gives 900x680.
		int width = (int) (area.width * widthRatio), height = (int) (area.height * heightRatio);

		list = font(new Table(shell, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL));
		list.setHeaderVisible(true);
		list.setLinesVisible(true);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The list's preferred height is listRatio times the window height, for example 680 * 0.50
		// = 340.
		data.heightHint = (int) (height * listRatio);
		list.setLayoutData(data);
		for (int i : shown) {
			TableColumn column = new TableColumn(list, SWT.LEFT);
			column.setText(label(i));
			// The width grows with the label and is at least 80 pixels; a 4-character label at
			// font size 12 gives 4*12*2 = 96.
			column.setWidth(Math.max(80, label(i).length() * fontSize * 2));
		}

		Composite form = new Composite(shell, SWT.NONE);
		// Nine grid columns fit three fields per line, each made of a label, an input and a pick
		// button.
		form.setLayout(new GridLayout(9, false));
		form.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		inputs = new Control[fields.length];
		picks = new Button[fields.length];
		for (int k = 0; k < fields.length; k++) {
			final int index = k;
			String spec = flags(fields[k]);
			font(new Label(form, SWT.RIGHT)).setText(label(fields[k]));
			Matcher options = OPTIONS.matcher(spec);
			// A spec with an option list gets an editable drop-down; any other spec gets a text
			// box.
			if (options.find()) {
				Combo combo = new Combo(form, SWT.DROP_DOWN);
				combo.setItems(options.group(1).split(","));
				inputs[k] = font(combo);
			} else {
				inputs[k] = font(new Text(form, SWT.BORDER));
			}
			inputs[k].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			Button pick = picks[k] = font(new Button(form, SWT.PUSH));
			pick.setText("…");
			Matcher picker = PICKER.matcher(spec);
			// A pick button is always created so that each field keeps three cells, but it is
			// shown only in edit mode when the spec has a "#type#".
			boolean pickable = repeatUpdate && picker.find();
			pick.setVisible(pickable);
			if (pickable) {
				String type = picker.group(1);
				pick.addListener(SWT.Selection, e -> pick(index, type, pick));
			}
		}
		// Selecting a list row loads that row into the form.
		list.addListener(SWT.Selection, e -> edit(list.getSelectionIndex()));

		status = font(new Label(shell, SWT.NONE));
		status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Composite bar = new Composite(shell, SWT.NONE);
		bar.setLayout(new GridLayout(6, false));
		button(bar, "查詢條件").addListener(SWT.Selection, e -> query());
		if (repeatUpdate) {
			button(bar, "新增").addListener(SWT.Selection, e -> edit(-1));
			button(bar, "儲存").addListener(SWT.Selection, e -> save());
			button(bar, "刪除").addListener(SWT.Selection, e -> delete());
		}
		button(bar, "離開").addListener(SWT.Selection, e -> shell.close());

		// Centres the window on the parent.
		shell.setBounds(area.x + (area.width - width) / 2, area.y + (area.height - height) / 2, width, height);
		shell.open();
		// When conditionShortcut is false, the range dialog opens first and query then loads the
		// rows; when true, the rows load at once with the default conditions.
		if (!conditionShortcut) {
			query();
		} else {
			load();
		}
		// The form starts as a new row.
		edit(-1);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		parent.setEnabled(true);
	}

	public void run() {
	}

	private <T extends Control> T font(T control) {
		control.setFont(font);
		return control;
	}

	private Button button(Composite bar, String text) {
		Button button = font(new Button(bar, SWT.PUSH));
		button.setText(text);
		return button;
	}

	private String label(int column) {
		// Every spec must contain '%', and the label is the text before it, e.g. "Name%(r)" gives
		// "Name". Without a '%', substring throws.
		return specs[column].substring(0, specs[column].indexOf('%'));
	}

	/** 規格中標題之後的部分: 旗標、選項與快選 */
	private String flags(int column) {
		// The result keeps the '%' itself; "Name%(r)|A,B|" gives "%(r)|A,B|".
		return specs[column].substring(specs[column].indexOf('%'));
	}

	private int column(String name) {
		for (int i = 0; i < names.length; i++) {
			// The match ignores case, so spec and condition names may differ in case from the
			// metadata; the method returns -1 when no column matches.
			if (names[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	private String[] range(String name) {
		for (Object o : ranges) {
			if (((String[]) o)[0].equalsIgnoreCase(name)) {
				return (String[]) o;
			}
		}
		return null;
	}

	/** 範圍設定視窗: 每個條件一列 (類型即該欄的快選), 確認後依新條件重新查詢 */
	void query() {
		Vector args = new Vector();
		for (Object o : ranges) {
			String[] r = (String[]) o;
			int c = column(r[0]);
			// A range with no matching column gets no picker type and shows its raw name as the
			// label.
			Matcher picker = PICKER.matcher(c < 0 ? "" : flags(c));
			// The range's Y/N flag, from and to values go in positions 7 to 9 of each argument
			// row.
			args.addElement(new String[] {picker.find() ? picker.group(1) : "", "", c < 0 ? r[0] : label(c), "", "30", "", "", r[1], r[2], r[3]});
		}
		AppContext.settings.clearEntries();
		// The dialog's answers are read from settings right after it runs; the first three values
		// of each entry overwrite that range's Y/N, from and to.
		new Thread(new RangeSettingsDialog(shell, shell.getText(), args)).start();
		Vector entries = AppContext.settings.getEntries();
		// The loop runs over the entries returned, so if fewer come back, the remaining ranges
		// keep their values, and the list still reloads.
		for (int i = 0; i < entries.size(); i++) {
			String[] r = (String[]) ranges.get(i);
			System.arraycopy((String[]) entries.get(i), 0, r, 1, 3);
		}
		load();
	}

	/** 依查詢條件讀出資料列 */
	void load() {
		// ctid is selected first so each row can later be updated or deleted by its row id; "where
		// true" lets every condition be appended with "and".
		String sql = "select ctid, * from " + table + " where true";
		Vector params = new Vector();
		for (Object o : ranges) {
			String[] r = (String[]) o;
			// Only active ranges add conditions, and an empty bound is skipped; {amount, Y, 100,
			// ""} adds only "and amount>=?".
			for (int j = 2; r[1].equals("Y") && j < 4; j++) {
				if (r[j].length() > 0) {
					sql += " and " + r[0] + (j == 2 ? ">=?" : "<=?");
					params.addElement(r[j]);
				}
			}
		}
		rows.clear();
		list.removeAll();
		BigDecimal[] sums = new BigDecimal[shown.length];
		Arrays.fill(sums, BigDecimal.ZERO);
		// "order by 2" sorts by the first table column, because ctid is column 1.
		try (PreparedStatement ps = conn.prepareStatement(sql + " order by 2")) {
			for (int i = 0; i < params.size(); i++) {
				// Binding as Types.OTHER instead of as text lets the server cast each string to
				// the column's type.
				ps.setObject(i + 1, params.get(i), Types.OTHER);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// ctid sits at index 0, so table column i is at i+1; the list and the sums
				// therefore read shown[j]+1.
				String[] row = new String[names.length + 1];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.addElement(row);
				TableItem item = new TableItem(list, SWT.NONE);
				for (int j = 0; j < shown.length; j++) {
					item.setText(j, row[shown[j] + 1]);
					if (numeric[shown[j]]) {
						sums[j] = sums[j].add(new BigDecimal(row[shown[j] + 1]));
					}
				}
			}
		} catch (Exception e) {
			MessageBox2.showMessage(shell, e.getMessage(), true);
		}
		String text = "共 " + rows.size() + " 筆";
		// Totals are added only with sumOnly, one for each numeric listed column.
		for (int j = 0; sumOnly && j < shown.length; j++) {
			text += numeric[shown[j]] ? "  " + label(shown[j]) + "合計 " + sums[j].toPlainString() : "";
		}
		status.setText(text);
	}

	/** 編輯區顯示第 row 列; row 為 -1 時為新增列, 填入 buildParams 的預設值 */
	void edit(int row) {
		if (row < 0) {
			ctid = "";
			values = new String[names.length];
			Arrays.fill(values, "");
			// Defaults apply only in edit mode, and default names that are not among the columns
			// are ignored.
			for (Object o : repeatUpdate ? CompanyInfo.buildParams(table) : new Vector()) {
				String[] p = (String[]) o;
				if (column(p[0]) >= 0) {
					values[column(p[0])] = p[1];
				}
			}
			// Deselecting keeps the list from highlighting a row while the form holds a new one.
			list.deselectAll();
		} else {
			String[] r = (String[]) rows.get(row);
			ctid = r[0];
			// The row is copied without its ctid so that values lines up with names.
			values = Arrays.copyOfRange(r, 1, r.length);
		}
		for (int k = 0; k < fields.length; k++) {
			set(k, values[fields[k]]);
			// Inputs are enabled only in edit mode. A new row enables all of them. A stored row
			// enables the columns listed in editable, so "@0@3@" enables 0 and 3; when editable is
			// empty, it enables every column without (x).
			inputs[k].setEnabled(repeatUpdate && (row < 0 || (editable.length() > 0 ? editable.contains("@" + fields[k] + "@")
					: !flags(fields[k]).contains("(x)"))));
			// Each pick button follows its input's enabled state.
			picks[k].setEnabled(inputs[k].getEnabled());
		}
	}

	private String get(int k) {
		if (inputs[k] instanceof Combo combo) {
			String v = combo.getText();
			// When an option such as "1=Yes" is chosen from the list, only "1" is returned. Typed
			// text, or an option without '=' after its first character, is returned whole.
			return v.indexOf('=') > 0 && combo.indexOf(v) >= 0 ? v.substring(0, v.indexOf('=')) : v;
		}
		return ((Text) inputs[k]).getText();
	}

	private void set(int k, String v) {
		if (inputs[k] instanceof Combo combo) {
			combo.setText(v);
			for (String item : combo.getItems()) {
				// Shows the matching "value=label" option for a stored value, so "1" is shown as
				// "1=Yes"; with no match the raw value stays.
				if (item.startsWith(v + "=")) {
					combo.setText(item);
				}
			}
		} else {
			((Text) inputs[k]).setText(v);
		}
	}

	/** 快選: 日期類以 CalendarPopupTask (settings.calendarPick), 其餘以 QuickSelectDialog (reportSettings.items 第一項); "null" 清除 */
	void pick(int k, String type, Button button) {
		String v;
		// Date-like types use the calendar. For "Date" the '/' is dropped from the result, and for
		// "Time" the ':' is dropped, so "12:30" becomes "1230".
		if (DATE_TYPES.contains("@" + type + "@")) {
			new Thread(new CalendarPopupTask(shell, button.getBounds().x, button.getBounds().y, type, get(k))).start();
			v = AppContext.settings.getCalendarPick();
			v = type.equals("Date") ? v.replace("/", "") : type.equals("Time") ? v.replace(":", "") : v;
		} else {
			new Thread(new QuickSelectDialog(shell, table, type, get(k))).start();
			Vector items = AppContext.reportSettings.getItems();
			// When there is no first item, or it is empty, the current value is kept.
			v = items.size() > 0 && ((String) items.get(0)).length() > 0 ? (String) items.get(0) : get(k);
		}
		set(k, v.equals("null") ? "" : v);
	}

	/** 新增 (insert) 或修改編輯中的列 (依 ctid 更新全部欄位) */
	void save() {
		for (int k = 0; k < fields.length; k++) {
			String spec = flags(fields[k]);
			// (u) upper-cases the value before the (r) check. Only form fields are read here, so
			// the other columns keep the values set by edit.
			String v = spec.contains("(u)") ? get(k).toUpperCase() : get(k);
			if (v.length() == 0 && spec.contains("(r)")) {
				MessageBox2.showMessage(shell, label(fields[k]) + " 不得空白", true);
				return;
			}
			values[fields[k]] = v;
		}
		// An empty ctid means insert through DbUtil.insertSql. Otherwise every column is set in
		// names order, and ctid is bound as the last parameter.
		try (PreparedStatement ps = conn.prepareStatement(ctid.length() == 0 ? DbUtil.insertSql(conn, table)
				: "update " + table + " set " + String.join("=?,", names) + "=? where ctid=?")) {
			for (int i = 0; i < names.length; i++) {
				// A blank numeric value is saved as "0"; other blanks are sent as empty strings.
				ps.setObject(i + 1, numeric[i] && values[i].length() == 0 ? "0" : values[i], Types.OTHER);
			}
			if (ctid.length() > 0) {
				ps.setObject(names.length + 1, ctid, Types.OTHER);
			}
			ps.executeUpdate();
		} catch (Exception e) {
			MessageBox2.showMessage(shell, e.getMessage(), true);
			// On failure the form keeps what was typed.
			return;
		}
		// The list is reloaded and the form reset after saving, because an update gives the row a
		// new ctid.
		load();
		edit(-1);
	}

	void delete() {
		// Only a stored row, one with a non-empty ctid, can be deleted, and only after
		// confirmation.
		if (ctid.length() > 0 && MessageBox2.confirm(shell, "是否刪除此筆資料?")) {
			try (PreparedStatement ps = conn.prepareStatement("delete from " + table + " where ctid=?")) {
				ps.setObject(1, ctid, Types.OTHER);
				ps.executeUpdate();
			} catch (Exception e) {
				MessageBox2.showMessage(shell, e.getMessage(), true);
			}
			// The list is reloaded even when the delete fails.
			load();
			edit(-1);
		}
	}
}
