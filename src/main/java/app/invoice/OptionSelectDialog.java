/*
 * Numbers the options from 1 in a two-column list and shows it with MessageBox2.showTableChoice. A
 * non-empty result is parsed and passed to AppContext.selector; an empty result leaves the
 * selector untouched.
 */
package app.invoice;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

import ui.dialog.MessageBox2;

/**
 * 選項對話方塊 (台塑系統選項、3S管理選項、3S報表選項):
 * 以 MessageBox2 的選擇視窗列出選項, 確認時所選的序號 (1 起算) 經 AppContext.selector
 * 交回; 取消則保留呼叫者先設的 0.
 */
public final class OptionSelectDialog implements Runnable {

	public OptionSelectDialog(Shell parent, String title, String[] options) {
		Vector rows = new Vector();
		for (int i = 0; i < options.length; i++) {
			rows.addElement(new String[] {String.valueOf(i + 1), options[i]});
		}
		String pick = MessageBox2.showTableChoice(parent, rows, title);
		if (pick.length() > 0) {
			AppContext.selector.setSelectedIndex(Integer.parseInt(pick));
		}
	}

	public void run() {
	}
}
