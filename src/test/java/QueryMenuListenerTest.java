/*
 * Drives QueryMenuListener against the sample tables. Each test lists, by dialog title, a step to
 * run on each dialog the menu opens. clickMenu then fires the listener and checks that exactly
 * those titles opened, in that order. The fields are rebuilt for every test, and the mode setting
 * is restored afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import app.invoice.AppContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The system menu button (QueryMenuListener) behind the licence check: option dialog, shift
 * check (editor of the shift), then the table screen (QuickEditTask) on the sample tables.
 */
class QueryMenuListenerTest {
	private final Display display = Display.getDefault();
	/**
	 * Insertion order is kept, so keySet gives the expected order of dialogs; a title put again
	 * keeps its first position.
	 */
	private final Map<String, Consumer<Shell>> steps = new LinkedHashMap<>();
	private AssistWindow window;

	@BeforeEach
	void openMainWindow() {
		// The static MainFrame fields are filled before AssistWindow is built on MainFrame.shell.
		MainFrame.display = display;
		MainFrame.shell = new Shell(display);
		MainFrame.shell.setSize(1200, 800);
		window = new AssistWindow(MainFrame.shell, SWT.NONE);
		MainFrame.shell.open();
	}

	@AfterEach
	void closeMainWindow() {
		MainFrame.shell.dispose();
		// Puts mode back to 3s after every test; the tests that set no mode rely on this to get
		// the 3S管理選項 dialog.
		AppContext.settings.set("mode", "3s");
	}

	@Test
	void mainModeProductLookupShowsRowsUnderTheirLabels() {
		AppContext.settings.set("mode", "main");
		// In main mode a different option dialog opens; entry 3 there leads through the shift and
		// range dialogs to the product lookup.
		when("台塑系統選項", d -> pick(d, 3));
		when("班別 ", d -> press(d, "確認"));
		when("範圍設定視窗", d -> press(d, "確認"));
		when("產品基本資料查詢作業", d -> {
			Table list = all(d, Table.class).get(0);
			assertEquals("商品編號 商品名稱 商品類別 售價", String.join(" ", headers(list)));
			assertEquals("101A 九五無鉛汽油 101 30.5", row(list, 0));
			press(d, "離開");
		});
		clickMenu();
	}

	@Test
	void threeSProductAddChangeFindDelete() {
		when("3S管理選項", d -> pick(d, 8));
		when("班別 ", d -> press(d, "確認"));
		when("商品編號設定作業", d -> {
			Table list = all(d, Table.class).get(0);
			press(d, "新增");
			String[][] typed = { { "商品編號", "T900" }, { "商品名稱", "測試品" }, { "規格", "1支" }, { "大類", "1" },
					{ "中類", "1" }, { "小類", "1" }, { "商品類別", "102" }, { "售價", "35" } };
			for (String[] t : typed) {
				setText(field(d, t[0]), t[1]);
			}
			press(d, "儲存");
			// at keeps the last row starting with "T900 ", or -1 when no row does.
			int at = -1;
			for (int i = 0; i < list.getItemCount(); i++) {
				at = row(list, i).startsWith("T900 ") ? i : at;
			}
			assertEquals("T900 測試品 102 35", row(list, at));
			list.setSelection(at);
			// setSelection sends no Selection event, so one is sent by hand for the screen to
			// react to the pick.
			list.notifyListeners(SWT.Selection, new Event());
			assertFalse(field(d, "商品編號").getEnabled());
			setText(field(d, "商品名稱"), "測試品二");
			press(d, "儲存");
			assertEquals("測試品二", name("T900"));

			// Registered here, before 查詢條件 opens this dialog; clickMenu reads steps only after the
			// run, so the expected titles include it.
			when("範圍設定視窗", r -> {
				// Turns on the first button and sets the range from T900 to T900, so the search
				// can match only that product.
				all(r, Button.class).get(0).setSelection(true);
				type(r, 0, "T900");
				type(r, 1, "T900");
				press(r, "確認");
			});
			press(d, "查詢條件");
			assertEquals(1, list.getItemCount());
			list.setSelection(0);
			list.notifyListeners(SWT.Selection, new Event());
			// Registered before 刪除 is pressed, since that press asks through this dialog.
			when("詢問視窗", c -> press(c, "Yes(是)"));
			press(d, "刪除");
			// the same range now matches nothing: an empty list
			assertEquals(0, list.getItemCount());
			assertNull(name("T900"));
			press(d, "離開");
		});
		clickMenu();
	}

	@Test
	void threeSSetupItemsSaveOnlyTheirEditableColumns() throws SQLException {
		// {menu row, its window, table, label of the changed field, its column}
		String[][] items = { { "0", "系統管理參數設定", "set_system", "設定值", "set_value" },
				{ "2", "油庫名稱設定作業", "oil_source", "油庫名稱", "oilsource_name" },
				{ "3", "油槽進油登錄作業", "oil_change", "洩油口", "port_no" }, { "4", "泵島槍號設定作業", "set_island", "註記", "mark" },
				{ "5", "各班交班時間設定", "shift", "名稱", "name" }, { "6", "常用代碼設定作業", "cd_data", "備註", "cd_memo" },
				{ "7", "主油調價設定作業", "adj_price", "油品名稱", "product_name" },
				{ "9", "商品條碼設定作業", "barcode_product", "商品編號", "product_id" },
				{ "10", "VIP卡點數兌換設定", "vip_set_disc", "名稱", "set_name" },
				{ "11", "VIP卡(付款類)", "vip_paym_pnt_disc", "付款名稱", "pay_name" },
				{ "12", "VIP卡(商品類)", "vip_prod_pnt_disc", "商品名稱", "product_name" },
				{ "13", "泵島售價設定作業", "set_islanddisc", "油品名稱", "product_name" } };
		for (String[] item : items) {
			// A one-element array lets the lambda hand the original text back, because a captured
			// local must stay effectively final.
			String[] old = new String[1];
			steps.clear();
			when("3S管理選項", d -> pick(d, Integer.parseInt(item[0])));
			when("班別 ", d -> press(d, "確認"));
			when(item[1], d -> {
				Table list = all(d, Table.class).get(0);
				list.setSelection(0);
				list.notifyListeners(SWT.Selection, new Event());
				if (item[2].equals("set_system")) {
					// "@3@": of a saved row only 設定值 may change
					assertFalse(field(d, "參數說明").getEnabled());
				} else if (item[2].equals("set_islanddisc")) {
					// the locked 島號 keeps its pick button disabled too
					Control island = field(d, "島號");
					Control[] siblings = island.getParent().getChildren();
					assertFalse(siblings[Arrays.asList(siblings).indexOf(island) + 1].getEnabled());
				}
				Text changed = (Text) field(d, item[3]);
				old[0] = changed.getText();
				changed.setText("變更值");
				press(d, "儲存");
				press(d, "離開");
			});
			clickMenu();
			// Turns 變更值 back into the old text. Exactly one updated row shows that the save
			// reached that column, and the sample data is left as it was found for the next item.
			try (PreparedStatement ps = AppContext.getConnection().prepareStatement(
					"update " + item[2] + " set " + item[4] + "=? where " + item[4] + "=?")) {
				ps.setString(1, old[0]);
				ps.setString(2, "變更值");
				assertEquals(1, ps.executeUpdate(), item[2]);
			}
		}
	}

	@Test
	void cancelledOptionDialogOpensNothing() {
		when("3S管理選項", d -> press(d, "取消"));
		clickMenu();
		// a cancelled shift check opens no item either, and leaves the window free
		steps.clear();
		// steps was cleared, so this run expects only the option and shift dialogs.
		when("3S管理選項", d -> pick(d, 8));
		when("班別 ", d -> press(d, "取消"));
		clickMenu();
	}

	/** Presses the menu button's listener; each step runs once, on its dialog, in the order given. */
	private void clickMenu() {
		// The listener runs with a null event; the list holds the titles that answer reports as
		// opened.
		List<String> opened = answer(steps, () -> new QueryMenuListener(window).widgetSelected(null));
		assertEquals(List.copyOf(steps.keySet()), opened);
		// The window must end up not busy, whether the run finished or was cancelled.
		assertFalse(window.busy);
	}

	private void when(String title, Consumer<Shell> step) {
		steps.put(title, step);
	}

	private static String name(String id) {
		// Returns null when no product has that id; SQLException is rethrown unchecked so that
		// callers inside step lambdas need no throws clause.
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select name from product where product_id=?")) {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setText(Control c, String text) {
		// Fields are either a Combo or a Text; any other control fails the cast.
		if (c instanceof Combo combo) {
			combo.setText(text);
		} else {
			((Text) c).setText(text);
		}
	}

	private static String[] headers(Table t) {
		String[] h = new String[t.getColumnCount()];
		for (int i = 0; i < h.length; i++) {
			h[i] = t.getColumn(i).getText();
		}
		return h;
	}
}
