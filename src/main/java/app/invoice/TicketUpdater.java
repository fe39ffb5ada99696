/*
 * Renumbers a range of invoices in two steps. The constructor collects the conditions into
 * InvoiceDetailTask's static fields and looks up the gun's product name. The static update method
 * later applies them to one month's invoice and detail tables in a single transaction. It collects
 * the source numbers, checks that the target range holds no other invoice, then writes through a
 * temporary '#' prefix so the old and new ranges may overlap.
 */
package app.invoice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * 快速異動發票號碼: the constructor asks (in the condition dialog) for 島別, 槍號, the source invoice numbers
 * from/to and the target start number, and leaves them in InvoiceDetailTask's 異動 values (from/to stay ""
 * when cancelled); update renumbers those invoices. run() does nothing.
 */
public final class TicketUpdater implements Runnable {

	public TicketUpdater(Shell parent) {
		// These fields are static and still hold the previous run's values, so they must be reset
		// before the dialog opens.
		InvoiceDetailTask.fromCode = "";
		InvoiceDetailTask.toCode = "";
		// Clearing the records leaves only this dialog's answers, which the size check below
		// relies on.
		AppContext.settings.clearRecords();
		Vector fields = new Vector();
		// There are five field specs, so a completed dialog yields five records in this order.
		fields.addElement(new String[] { "島別", "2", "0123456789", "island" });
		fields.addElement(new String[] { "槍號", "2", "0123456789", "gun_no" });
		fields.addElement(new String[] { "來源發票起號", "10", "u", "" });
		fields.addElement(new String[] { "來源發票迄號", "10", "u", "" });
		fields.addElement(new String[] { "目的發票起號", "10", "u", "" });
		new ConditionDialog(parent, "", fields, "快速異動發票號碼");
		Vector records = AppContext.settings.records;
		// Only an accepted dialog with all five answers fills the fields; otherwise fromCode and
		// toCode stay empty.
		if (AppContext.settings.active && records.size() == 5) {
			InvoiceDetailTask.island = (String) records.get(0);
			InvoiceDetailTask.gunNo = (String) records.get(1);
			InvoiceDetailTask.fromCode = (String) records.get(2);
			InvoiceDetailTask.toCode = (String) records.get(3);
			InvoiceDetailTask.targetStart = (String) records.get(4);
			// Resetting here means a failed or empty lookup leaves no product name from an earlier
			// run.
			InvoiceDetailTask.productName = "";
			// 槍的產品名稱 (泵島槍號設定)
			try {
				PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT product_name FROM set_island WHERE island=? AND gun=?");
				st.setString(1, InvoiceDetailTask.island);
				st.setString(2, InvoiceDetailTask.gunNo);
				ResultSet rs = st.executeQuery();
				if (rs.next()) {
					InvoiceDetailTask.productName = rs.getString(1);
				}
				// On an exception the error is printed and productName stays empty.
				st.close();
			} catch (Exception e) {
				System.err.println("TicketUpdater : " + e);
			}
		}
	}

	/**
	 * Gives the month's invoices of type tag at the island and gun, numbered fromCode to toCode, new numbers in
	 * order from targetStart (same 字軌, 8-digit serial), in the invoice and detail tables. Nothing changes
	 * when a new number belongs to another invoice. Shows the result; true when done.
	 */
	static boolean update(Shell shell, String period, String tag, String island, String gunNo, String productName, String fromCode,
			String toCode, String targetStart) {
		Connection con = AppContext.invoiceConnection();
		String result;
		boolean ok = false;
		try {
			Vector sources = new Vector();
			// ORDER BY fixes which new number each source gets: the i-th lowest source receives
			// serial first plus i.
			PreparedStatement st = con.prepareStatement("SELECT inv_no FROM inv" + period + "_x WHERE inv_type=? AND island=? AND gun_no=? AND inv_no BETWEEN ? AND ? ORDER BY inv_no");
			st.setString(1, tag);
			st.setString(2, island);
			st.setString(3, gunNo);
			st.setString(4, fromCode);
			st.setString(5, toCode);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				sources.addElement(rs.getString(1));
			}
			st.close();
			// targetStart splits into a two-character prefix and a serial. For example,
			// "AB00000100" with 3 sources gives first 100 and last "AB" plus serial 102 padded to
			// 8 digits. A serial that is not a number throws here and is reported as a failure.
			int first = Integer.parseInt(targetStart.substring(2));
			String last = targetStart.substring(0, 2) + DateUtil.zeroPad(first + sources.size() - 1, 8);
			// 目的號碼已被其他發票使用
			Vector taken = new Vector();
			st = con.prepareStatement("SELECT inv_no FROM inv" + period + "_x WHERE inv_type=? AND inv_no BETWEEN ? AND ?");
			st.setString(1, tag);
			st.setString(2, targetStart);
			st.setString(3, last);
			rs = st.executeQuery();
			while (rs.next()) {
				// Numbers in the target range that are themselves sources are not counted as
				// taken, because they are renumbered too. Moving 100–102 to 101–103 is therefore
				// blocked only by an invoice at 103.
				if (!sources.contains(rs.getString(1))) {
					taken.addElement(rs.getString(1));
				}
			}
			st.close();
			// With no sources, last falls below targetStart, the second query finds nothing, and
			// this message is shown.
			if (sources.size() == 0) {
				result = "查無來源發票 (島別 " + island + " 槍號 " + gunNo + " " + productName + ")";
			} else if (taken.size() > 0) {
				result = "目的發票號碼已被使用 : " + taken.get(0);
			} else {
				// Auto-commit is turned off so both tables change together or not at all; the
				// finally block turns it back on whether the update succeeds or fails.
				con.setAutoCommit(false);
				try {
					// 先改為 "#新號碼", 再去掉 "#", 以免新舊號碼重疊時改錯發票
					for (String table : new String[] { "_x", "_detl" }) {
						// Each source is first set to '#' plus its new number. A '#' number never
						// equals a plain one, so with an overlap such as 100→101 the update of one
						// row never hits a row that is still waiting to be renumbered.
						st = con.prepareStatement("UPDATE inv" + period + table + " SET inv_no=? WHERE inv_no=? AND inv_type=?");
						for (int i = 0; i < sources.size(); i++) {
							st.setString(1, "#" + targetStart.substring(0, 2) + DateUtil.zeroPad(first + i, 8));
							st.setString(2, (String) sources.get(i));
							st.setString(3, tag);
							st.executeUpdate();
						}
						st.close();
						// A second statement strips the '#' from every marked row in the table at
						// once.
						st = con.prepareStatement("UPDATE inv" + period + table + " SET inv_no=substr(inv_no, 2) WHERE inv_no LIKE '#%'");
						st.executeUpdate();
						st.close();
					}
					con.commit();
					ok = true;
					// sources.get(0) is the lowest source number, so the message shows where each
					// range starts.
					result = "完成 共 " + sources.size() + " 張 (" + sources.get(0) + " → " + targetStart + ")";
				} catch (Exception e) {
					// The rollback also undoes the '#' marks already written. The rethrow reaches
					// the outer catch, which shows the exception's message.
					con.rollback();
					throw e;
				} finally {
					con.setAutoCommit(true);
				}
			}
		} catch (Exception e) {
			result = "失敗 : " + e.getMessage();
		}
		// ok is true only after the commit, which selects the information icon; every other path
		// shows the error icon.
		MessageBox messageBox = new MessageBox(shell, (ok ? SWT.ICON_INFORMATION : SWT.ICON_ERROR) | SWT.OK);
		messageBox.setText("異動");
		messageBox.setMessage("快速異動發票號碼 " + result);
		messageBox.open();
		return ok;
	}

	public void run() {
	}
}
