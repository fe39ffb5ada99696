/*
 * Calls ReportSpec.calculateTotals with plain Text widgets that stand for the header and detail
 * fields of two forms. The tests then read the values it writes back into those widgets and into
 * table items. Each test builds its own widgets on a shell that belongs to the test instance.
 */
package app.invoice;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** ReportSpec.calculateTotals on the 進貨 form (d_prd_inx_detl): prices, amounts and the total with 5% tax on top. */
class ReportSpecTest {

	/**
	 * JUnit creates a new instance per test, so each test gets its own shell and disposes it.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@Test
	void purchaseTotalsDeriveMissingPricesAndAddTax() {
		Table table = new Table(shell, SWT.NONE);
		for (int j = 0; j < 6; j++) {
			new TableColumn(table, SWT.NONE);
		}
		// rows {_, 序號, 商品編號, 數量, 單價, 金額}: one priced from its amount, one with its amount from the price
		String[][] rows = {{"", "1", "A001", "3", "", "100"}, {"", "2", "A002", "2", "10.5", ""}};
		Text[][] detail = new Text[2][6];
		for (int i = 0; i < 2; i++) {
			new TableItem(table, SWT.NONE);
			for (int j = 0; j < 6; j++) {
				detail[i][j] = text(rows[i][j]);
			}
		}
		Text[] header = new Text[7];
		for (int j = 0; j < 7; j++) {
			header[j] = text(j == 4 ? "應稅外加" : "");
		}
		Text[] names = {text(""), text(""), text("")};
		// The fifth header field is 應稅外加. Headers 5 and 6 are written with the total and the tax.
		assertTrue(ReportSpec.calculateTotals("d_prd_inx", "d_prd_inx_detl", header, detail, table, names, true, -1));
		// Row 1 has no price, so it is derived as 100 / 3 = 33.333, to three decimals.
		assertEquals("33.333", detail[0][4].getText());
		// Row 2 has no amount, so 10.5 × 2 = 21.0 is written into column 5 of its table item.
		assertEquals("21.0", table.getItem(1).getText(5));
		// 100 + 21 = 121, plus the tax of 6 (121 × 5% = 6.05), gives 127.
		assertEquals("127", header[5].getText());
		assertEquals("6", header[6].getText());
		shell.dispose();
	}

	@Test
	void invoiceNeedTotalsCountWholeRollsAndTakeNoDecimalDemand() {
		// rows {_, 島別, 面號, 預配捲數}: a decimal roll count becomes 0; the demand 2.5 counts as none
		Text[][] rows = {{text(""), text("1"), text(""), text("3")}, {text(""), text("2"), text("1"), text("1.5")}};
		Text[] header = {text(""), text(""), text("2.5"), text(""), text("")};
		// This form is called with no table and no name fields.
		assertTrue(ReportSpec.calculateTotals("s_invneed", "s_invneed_detl", header, rows, null, null, true, -1));
		assertEquals("0", rows[1][3].getText());
		assertEquals("3", header[3].getText());
		// 1.5 becomes 0, so the sum is 3 + 0 = 3; the demand of 2.5 counts as 0, giving 0 − 3 =
		// −3.
		assertEquals("-3", header[4].getText());
		shell.dispose();
	}

	private Text text(String value) {
		Text text = new Text(shell, SWT.NONE);
		text.setText(value);
		return text;
	}
}
