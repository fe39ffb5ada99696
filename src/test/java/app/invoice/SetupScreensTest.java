package app.invoice;

import static org.junit.jupiter.api.Assertions.*;
import static ui.dialog.UiDriver.*;

import editor.QuickEditTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** J7: the twelve 3S setup items open the table screen as QueryMenuListener opens them, on their specs and sample tables. */
class SetupScreensTest {

	private final Display display = Display.getDefault();
	private final Shell parent = new Shell(display);

	@Test
	void eachSetupScreenSavesAChangedValue() throws Exception {
		// {table, label of the changed field, its column}
		String[][] items = { { "set_system", "設定值", "set_value" }, { "oil_source", "油庫名稱", "oilsource_name" },
				{ "oil_change", "洩油口", "port_no" }, { "set_island", "註記", "mark" }, { "shift", "名稱", "name" },
				{ "cd_data", "備註", "cd_memo" }, { "adj_price", "油品名稱", "product_name" },
				{ "barcode_product", "商品編號", "product_id" }, { "vip_set_disc", "名稱", "set_name" },
				{ "vip_paym_pnt_disc", "付款名稱", "pay_name" }, { "vip_prod_pnt_disc", "商品名稱", "product_name" },
				{ "set_islanddisc", "油品名稱", "product_name" } };
		for (String[] item : items) {
			String[] old = new String[1];
			open(item[0], d -> {
				Text field = (Text) field(d, item[1]);
				old[0] = field.getText();
				field.setText("變更值");
				press(d, "儲存");
				press(d, "離開");
			});
			assertEquals(1, count(item[0], item[2]), item[0]);
			update("update " + item[0] + " set " + item[2] + "=? where " + item[2] + "='變更值'", old[0]);
		}
	}

	@Test
	void cancelledChangeSavesNothingAndFixedColumnsStayFixed() throws Exception {
		open("set_system", d -> {
			// "@3@": of a saved parameter only the value may change
			assertFalse(field(d, "參數名稱").getEnabled());
			((Text) field(d, "設定值")).setText("變更值");
			press(d, "離開");
		});
		assertEquals(0, count("set_system", "set_value"));
	}

	/** Opens the screen, picks its first row once the rows are in, and runs the step on it. */
	private void open(String table, Consumer<Shell> step) {
		RuntimeException[] failed = new RuntimeException[1];
		parent.setSize(1200, 800);
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell[] shells = parent.getShells();
				Table list = shells.length == 0 ? null : all(shells[0], Table.class).get(0);
				if (list == null || list.getItemCount() == 0) {
					display.timerExec(300, this);
					return;
				}
				list.setSelection(0);
				list.notifyListeners(SWT.Selection, new Event());
				try {
					step.accept(shells[0]);
				} catch (RuntimeException | AssertionError x) {
					failed[0] = new RuntimeException(x);
					shells[0].dispose();
				}
			}
		});
		new Thread(new QuickEditTask(parent, table, AppContext.getConnection(), table, 0.90, 0.85, 0.50, true, true, true, false, 12)).start();
		if (failed[0] != null) {
			throw failed[0];
		}
	}

	private static int count(String table, String column) throws Exception {
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement("select count(*) from " + table + " where " + column + "='變更值'")) {
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	private static void update(String sql, String value) throws Exception {
		try (PreparedStatement ps = AppContext.getConnection().prepareStatement(sql)) {
			ps.setString(1, value);
			ps.executeUpdate();
		}
	}
}
