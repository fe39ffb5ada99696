/*
 * Runs its prompt in the constructor, so callers read the chosen name from settings afterward;
 * run() is empty.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

import ui.dialog.MessageBox2;

/**
 * 班別人員檢查: 開啟設定畫面或編輯前班資料之前, 問目前班別由哪一位在職員工 (m_employee_l) 編輯.
 * 所選的姓名留在 settings.employeeName (= settings.getSelection()); 取消或無在職員工時為空字串,
 * 呼叫者即停止. ask 為 false 時沿用已選的人員, 不再詢問.
 */
public final class ShiftCheckTask implements Runnable {

	public ShiftCheckTask(Shell parent, boolean ask) {
		DatabaseSettings dbset = AppContext.settings;
		// When ask is false, a name that was already chosen skips the prompt; an empty name still
		// prompts.
		if (!ask && dbset.employeeName.length() > 0) {
			return;
		}
		// The name is cleared before either early return, so a missing list leaves an empty name,
		// which callers take as the signal to stop.
		dbset.employeeName = "";
		String names = AppContext.session.getEmployeeList();
		if (names.length() == 0) {
			MessageBox2.showMessage(parent, "無在職員工資料, 不得編輯", true);
			return;
		}
		Vector rows = new Vector();
		// The list is comma-separated, and each name becomes a one-column row; for example "A,B"
		// gives rows {A} and {B}.
		for (String name : names.split(",")) {
			rows.addElement(new String[] {name});
		}
		// The title shows element 0 of getCurrentShift.
		dbset.employeeName = MessageBox2.showTableChoice(parent, rows, "班別 " + DbUtil.getCurrentShift()[0] + " 編輯人員");
	}

	public void run() {
	}
}
