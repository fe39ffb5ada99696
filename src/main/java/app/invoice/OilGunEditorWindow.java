/*
 * Loads one shift's gun_total rows into shiftRows, builds one tab button per island found, and
 * shows the guns of the current island (the static tabName) in a check-box table. Tab clicks are
 * handled by ShiftTabSelectionListener. Recalculation opens a progress shell and runs a
 * RecalcWorkerThread against gun_total, then reloads shiftRows and refills the table. window and
 * tabName are static, so every instance shares them, and the update statement reads tabName as its
 * island key.
 */
package app.invoice;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * 油槍累計編輯作業: 一班的油槍累計 (gun_total) 依島別分頁顯示; 勾選的油槍可重新計算
 * 計算數量 (本班 - 前班累計數量) 與計算金額 (本班 - 前班累計金額).
 */
public final class OilGunEditorWindow implements Runnable {

	static Shell window;

	/** 目前島別 */
	static String tabName = "";

	Display display;
	Table table;
	Label titleLabel;
	Label tabLabel;

	/** 槍號開頭篩選, 空值為全部 */
	String filter = "";

	int toolBarCount;

	/** 該班油槍列: 島號, 槍號, 產品, 前班累計數量, 本班累計數量, 計算數量, 前班累計金額, 本班累計金額, 計算金額 */
	Vector shiftRows = new Vector();

	private final String shift;

	public OilGunEditorWindow(Shell parent, String shift) {
		this.shift = shift;
		display = Display.getDefault();
		parent.setEnabled(false);
		window = new Shell(parent, SWT.SHELL_TRIM);
		window.setText("油槍累計編輯作業");
		window.setLayout(new GridLayout(1, false));
		titleLabel = new Label(window, SWT.NONE);
		titleLabel.setFont(AppContext.fonts.getFont(16));
		titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Composite tabs = new Composite(window, SWT.NONE);
		tabs.setLayout(new RowLayout());
		shiftRows = loadShiftRows(shift);
		Vector islands = new Vector();
		// Islands are collected in first-seen order. Because the query orders by island, the tabs
		// come out sorted: rows for islands 1,1,2,3,3 give the tabs 1島, 2島 and 3島.
		for (int i = 0; i < shiftRows.size(); i++) {
			String island = ((String[]) shiftRows.get(i))[0];
			if (!islands.contains(island)) {
				islands.add(island);
			}
		}
		toolBarCount = islands.size();
		ToolBar[] toolBars = new ToolBar[toolBarCount];
		String[] shiftNames = new String[toolBarCount];
		for (int i = 0; i < toolBarCount; i++) {
			toolBars[i] = new ToolBar(tabs, SWT.FLAT);
			// Every tab gets the same shift name; the array is handed to the exit listener.
			shiftNames[i] = shift;
			ToolItem item = new ToolItem(toolBars[i], SWT.PUSH);
			item.setText(islands.get(i) + "島");
			item.addSelectionListener(new ShiftTabSelectionListener(this, i, toolBars, (String) islands.get(i), shift));
		}
		tabLabel = new Label(window, SWT.NONE);
		tabLabel.setFont(AppContext.fonts.getFont(14));
		tabLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		table = new Table(window, SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setFont(AppContext.fonts.getFont(12));
		// There is no island column, so column 0 holds the gun number, which recalculate reads
		// back as a key.
		String[] names = {"槍號", "產品", "前班累計數量", "本班累計數量", "計算數量", "前班累計金額", "本班累計金額", "計算金額"};
		for (int i = 0; i < names.length; i++) {
			TableColumn column = new TableColumn(table, SWT.RIGHT);
			column.setText(names[i]);
			column.setWidth(110);
		}
		// 點選槍號欄標題: 全部勾選反轉
		table.getColumn(0).addListener(SWT.Selection, new TableCheckToggleListener(this));
		ToolBar commands = new ToolBar(window, SWT.FLAT);
		ToolItem recalc = new ToolItem(commands, SWT.PUSH);
		recalc.setText("重新計算");
		recalc.addListener(SWT.Selection, e -> recalculateChecked());
		ToolItem exit = new ToolItem(commands, SWT.PUSH);
		exit.setText("離開");
		exit.addSelectionListener(new ExitToolItemListener(this, toolBars, shiftNames, exit));
		window.setSize(960, 600);
		window.open();
		// Firing the first tab's listener selects the first island and fills the table on open.
		// With no rows there are no tabs and the table stays empty.
		if (toolBarCount > 0) {
			toolBars[0].getItem(0).notifyListeners(SWT.Selection, new Event());
		}
		while (!window.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		parent.setEnabled(true);
	}

	public void run() {
	}

	/** 讀取該班各油槍累計, 依島號、槍號排序 */
	Vector loadShiftRows(String shiftName) {
		Vector rows = new Vector();
		// Each row keeps all nine columns as strings, island first. On a query error the rows read
		// so far are returned and the error is only printed.
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select island, gun_no, product_id, pre_qty, cur_qty, calc_qty,"
				+ " pre_amt, cur_amt, calc_amt from gun_total where shift=? order by island, gun_no")) {
			ps.setString(1, shiftName);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String[] row = new String[9];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
		} catch (Exception e) {
			System.err.println("loadShiftRows :" + e);
		}
		return rows;
	}

	/** 表格列出目前島別 (且槍號合於篩選) 的油槍 */
	void refresh() {
		table.removeAll();
		for (int i = 0; i < shiftRows.size(); i++) {
			String[] row = (String[]) shiftRows.get(i);
			// startsWith on the empty default filter matches every gun, so the whole island is
			// shown.
			if (row[0].equals(tabName) && row[1].startsWith(filter)) {
				TableItem item = new TableItem(table, SWT.NONE);
				// Row columns 1..8 go to table columns 0..7, which drops the island.
				for (int c = 1; c < row.length; c++) {
					item.setText(c - 1, row[c]);
				}
			}
		}
	}

	/** 勾選的油槍依累計重算計算數量與金額, 寫回 sheetName */
	void recalculate(ProgressBar progressBar, Table table, String shiftName, String sheetName) {
		// The database computes the differences from stored values, not from the table text:
		// pre_qty 1200 and cur_qty 1350 give calc_qty 150. The island key is the current tabName,
		// so only guns of the shown island are updated.
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("update " + sheetName
				+ " set calc_qty=cur_qty-pre_qty, calc_amt=cur_amt-pre_amt, upd_time=? where shift=? and island=? and gun_no=?")) {
			for (int i = 0; i < table.getItemCount(); i++) {
				if (table.getItem(i).getChecked()) {
					ps.setString(1, DateUtil.getDateTime());
					ps.setString(2, shiftName);
					ps.setString(3, tabName);
					ps.setString(4, table.getItem(i).getText(0));
					ps.executeUpdate();
				}
				// Progress tops out at 99; with 4 rows it reads 24, 49, 74, 99. Unchecked rows
				// still advance it, and an empty table skips the loop, so there is no division by
				// zero.
				progressBar.setSelection((i + 1) * 99 / table.getItemCount());
				MainController.repaint(display);
			}
		} catch (Exception e) {
			System.err.println("recalculate :" + e);
		}
	}

	/** 進度視窗中重算, 完成後重新讀取並顯示 */
	private void recalculateChecked() {
		// Blocks until the progress shell is disposed, and only then reloads the rows so that the
		// table shows the new computed values. The reload also clears every check mark.
		Shell progress = new Shell(window, SWT.ON_TOP | SWT.NO_TRIM);
		progress.setLayout(new GridLayout(1, false));
		ProgressBar progressBar = new ProgressBar(progress, SWT.SMOOTH);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		progressBar.addPaintListener(new RecalcProgressPainter(this, shift, progressBar, display));
		progress.setSize(500, 60);
		progress.open();
		new RecalcWorkerThread(this, display, progressBar, progress, table, shift, "gun_total").start();
		while (!progress.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		shiftRows = loadShiftRows(shift);
		refresh();
	}
}
