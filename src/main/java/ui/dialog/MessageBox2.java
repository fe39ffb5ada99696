/*
 * Builds and runs blocking SWT dialogs over a parent shell: a one-button message, a Yes/No
 * question, a single-row pick from a table, a checkbox list, and two read-only tables. Each public
 * show method disables the parent and builds a new shell into the static dialog field. It then
 * opens and positions that shell and spins the display event loop until the shell is disposed,
 * then re-enables the parent. Results pass through static state: confirm returns answer,
 * showTableChoice returns selection and showMultiChoice returns selectedItems. Each is reset at
 * the start of its call and can be changed while the dialog runs, through setAnswer, setSelection
 * or the package-visible selectedItems field. Every call overwrites the shared dialog and display
 * fields.
 */
package ui.dialog;

import java.util.Vector;

import app.invoice.AppContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public final class MessageBox2 {

	/**
	 * Returned by confirm once its dialog closes. It is reset to false at the start of each call.
	 */
	private static boolean answer = false;
	/**
	 * Returned by showTableChoice once its dialog closes. It is cleared at the start of each call.
	 */
	private static String selection = "";
	/**
	 * Returned by showMultiChoice. It is replaced by a new empty Vector at the start of each call
	 * and is package-visible, so code in this package can fill it while that dialog runs.
	 */
	static Vector selectedItems = new Vector();
	/**
	 * Shell built by the most recent show call; each call overwrites it, and each event loop below
	 * keeps dispatching until the shell held here is disposed.
	 */
	static Shell dialog = null;
	/**
	 * Set from Display.getDefault() at the start of each call; it supplies system colours, images
	 * and cursors and drives the event loop.
	 */
	static Display display = null;

	/* 訊息提示對話視窗 */
	public static void showMessage(Shell parent, String message, boolean isError) {
		// Blocks until the dialog shell is disposed and returns nothing; the parent stays disabled
		// for that whole time, so input goes only to the dialog. isError picks the error icon and
		// red text, otherwise the information icon and black text.
		parent.setEnabled(false); // Disable parent
		
		try {
			display = Display.getDefault();
			int width = 100;
			int height = 100;
			int style = SWT.ON_TOP | SWT.BORDER | SWT.TITLE; // 置頂、框線、標題列
			dialog = new Shell(parent, style);
			dialog.setSize(width, height);
			// Centres the dialog on the parent, for example a parent at x=50 with width 800 and a
			// dialog width of 100 gives 50 + 350 = 400; a dialog wider than the parent gets offset
			// 0 and lines up with the parent's left edge.
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			dialog.setLayout(new GridLayout(1, false));
			Color backcolor = new Color(display, new RGB(255, 128, 64)); // 土紅
			dialog.setBackground(backcolor);
			dialog.setText("\u63d0\u793a\u8996\u7a97");
			FillLayout fillLayout = new FillLayout();
			fillLayout.type = SWT.HORIZONTAL; // 左右
			fillLayout.marginHeight = 0; // 頂及底的預留空間
			fillLayout.marginWidth = 0; // 左及右的預留空間
			fillLayout.spacing = 0; // 物件距離
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(fillLayout);
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			GridLayout gridLayout = new GridLayout();
			gridLayout.makeColumnsEqualWidth = true;
			gridLayout.verticalSpacing = 0;
			gridLayout.horizontalSpacing = 0;

			// One column stacks the icon, the message and the button top to bottom.
			gridLayout.numColumns = 1;
			panel.setLayout(gridLayout);
			Label logo = new Label(panel, SWT.LEFT);
			logo.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			logo.setBackground(panel.getBackground());
			logo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			logo.setImage(display.getSystemImage(isError ? SWT.ICON_ERROR : SWT.ICON_INFORMATION));
			Label msg = new Label(panel, SWT.CENTER);
			msg.setForeground(display.getSystemColor(isError ? SWT.COLOR_RED : SWT.COLOR_BLACK));
			msg.setBackground(panel.getBackground());
			msg.setFont(AppContext.fonts.getFont(16));
			msg.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			// The two trailing line breaks leave empty lines under the text, adding space above
			// the button.
			msg.setText(message + "\n\n");
			Button okBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			okBtn.setFont(AppContext.fonts.getFont(24));
			okBtn.setText("\u78ba\u8a8d");
			okBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			okBtn.setImage(AppContext.images.getImage("Hand_right"));
			okBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			okBtn.addSelectionListener(new MessageOkListener());
			// Focus on the only button lets the keyboard act on it without a click.
			okBtn.setFocus();
			dialog.setActive();
			// The shell is opened, then packed to its natural size, then centred again, because
			// the first centring used the initial 100 by 100 size.
			dialog.open();
			dialog.pack();
			width = dialog.getBounds().width;
			height = dialog.getBounds().height;
			x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			// Local modal loop: dispatches events and sleeps when idle, returning only once the
			// dialog shell has been disposed.
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed here, so execution still reaches the line that
			// re-enables the parent.
			System.err.println("MsgBox1 :" + e);
		}
		parent.setEnabled(true); // Enable parent
	}

	/* Yes No 對話視窗 */
	public static boolean confirm(Shell parent, String message) {
		// Returns answer as it stands when the dialog shell is disposed, and blocks until then
		// with the parent disabled; the question icon and blue text are fixed.
		parent.setEnabled(false); // Disable parent
		answer = false; // only Yes of this dialog answers true
		
		try {
			display = Display.getDefault();
			int width = 100;
			int height = 100;
			int style = SWT.ON_TOP | SWT.BORDER | SWT.TITLE; // 置頂、框線、標題列
			dialog = new Shell(parent, style);
			dialog.setSize(width, height);
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			dialog.setLayout(new GridLayout(1, false));
			Color backcolor = new Color(display, new RGB(255, 128, 64)); // 土紅
			dialog.setBackground(backcolor);
			dialog.setText("\u8a62\u554f\u8996\u7a97");
			FillLayout layout = new FillLayout();
			layout.type = SWT.HORIZONTAL; // 左右
			layout.marginHeight = 0; // 頂及底的預留空間
			layout.marginWidth = 0; // 左及右的預留空間
			layout.spacing = 0; // 物件距離
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(layout);
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			GridLayout gridLayout = new GridLayout();
			gridLayout.makeColumnsEqualWidth = true;
			gridLayout.verticalSpacing = 0;
			gridLayout.horizontalSpacing = 0;

			// With two columns the icon and the message each span the full width, and the two
			// buttons share the bottom row, No on the left and Yes on the right.
			gridLayout.numColumns = 2; 
			panel.setLayout(gridLayout);
			Label logo = new Label(panel, SWT.LEFT);
			logo.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			logo.setBackground(panel.getBackground());
			logo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			logo.setImage(display.getSystemImage(SWT.ICON_QUESTION));
			Label msg = new Label(panel, SWT.CENTER);
			msg.setForeground(display.getSystemColor(SWT.COLOR_BLUE));
			msg.setBackground(panel.getBackground());
			msg.setFont(AppContext.fonts.getFont(16));
			msg.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			msg.setText(message + "\n\n");
			Button noBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			noBtn.setFont(AppContext.fonts.getFont(24));
			noBtn.setText("No(\u5426)");
			noBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			noBtn.setImage(AppContext.images.getImage("Hand_right"));
			noBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			noBtn.addSelectionListener(new ConfirmNoListener());
			Button yesBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			yesBtn.setFont(AppContext.fonts.getFont(24));
			yesBtn.setText("Yes(\u662f)");
			yesBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			yesBtn.setImage(AppContext.images.getImage("Hand_right"));
			yesBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			yesBtn.addSelectionListener(new ConfirmYesListener());
			// Yes gets the initial focus, so the keyboard acts on it first.
			yesBtn.setFocus();
			dialog.setActive();
			dialog.open();
			// Packing after open gives the natural size, and the next lines centre that size on
			// the parent again.
			dialog.pack();
			width = dialog.getBounds().width;
			height = dialog.getBounds().height;
			x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("MsgBox2 :" + e);
		}
		parent.setEnabled(true); // Enable parent
		// Read after the loop ends, so it holds the last value set while the dialog was open.
		return answer;
	}

	/* 選擇對話視窗 */
	public static String showTableChoice(Shell parent, Vector choice, String Chintitle) {

		// An empty list returns "" without disabling the parent or building a shell; this is the
		// same value a shown dialog returns when selection is never set.
		if (choice.size() == 0) {
			return "";
		} // No Data
		parent.setEnabled(false); // Disable parent
		// Every element of choice is cast to String[] below, so each row must be a String array;
		// the first row also fixes the column count.
		selection = ""; // only 確認 of this dialog picks a row
		
		try {
			display = Display.getDefault();

			int style = SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.RESIZE; // 置頂、框線、關閉、可調大小
			dialog = new Shell(parent, style);

			// Column Count
			int columnCount = (((String[]) choice.get(0)).length);
			// Width grows by 160 per column and is capped at 900, for example 3 columns give 480
			// and 6 columns give 960, capped to 900.
			int width = (columnCount) * 160; // 根據欄寬(160)調整視窗寬
			int height = 100;
			if (width >= 900) {
				width = 900;
			}

			dialog.setSize(width, height);
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			dialog.setLayout(new GridLayout(1, false));
			Color backcolor = new Color(display, new RGB(255, 128, 64)); // 土紅
			dialog.setBackground(backcolor);
			dialog.setText(Chintitle);
			dialog.setLayout(new FillLayout(SWT.HORIZONTAL));
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.horizontalSpacing = 0;
			gridLayout1.verticalSpacing = 0;
			gridLayout1.marginBottom = 0;
			gridLayout1.marginLeft = 0;
			gridLayout1.marginRight = 0;
			gridLayout1.marginTop = 0;
			gridLayout1.numColumns = 1;
			dialog.setLayout(gridLayout1);
			dialog.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(new GridLayout(1, false));
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			panel.setBackground(new Color(display, new RGB(206, 206, 255))); // 淡藍
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 2;
			gridLayout.marginBottom = 0;
			gridLayout.marginLeft = 0;
			gridLayout.marginRight = 0;
			gridLayout.marginTop = 0;
			// Four columns: the table spans all four, and the up, down, cancel and OK buttons
			// share one row beneath it in that order.
			gridLayout.numColumns = 4;
			panel.setLayout(gridLayout);
			Table table = new Table(panel, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.VIRTUAL);
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
			table.setBackground(new Color(display, new RGB(255, 255, 208))); // 淡黃
			table.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			table.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));

			TableColumn[] columns = new TableColumn[columnCount];
			int cLen = 0;
			// cLen is the total character count of the first row's cells, used as the denominator
			// for proportional column widths.
			for (int i = 0; i < ((String[]) choice.get(0)).length; i++) {
				cLen = cLen + ((String[]) choice.get(0))[i].length();
			} // 取第一列各欄字元長總和
			for (int i = 0; i < columns.length; i++) {
				columns[i] = new TableColumn(table, SWT.LEFT);
				columns[i].setResizable(true);
				// Each column starts with an equal share of the width; a first-row cell of length
				// 0 keeps that share.
				columns[i].setWidth(width / columns.length);
				int len = ((String[]) choice.get(0))[i].length();
				if (len > 0) {
					// Width is proportional to the first-row cell length with a floor of 15, for
					// example width 480 and lengths 2, 6 and 4 (cLen 12) give 80, 240 and 160.
					// cLen is at least len here, so it is never 0 when divided by.
					columns[i].setWidth(width * len / cLen <= 15 ? 15 : width * len / cLen);
				}
				columns[i].setText(" ");
			}
			table.setFont(AppContext.fonts.getFont(12));
			table.setHeaderVisible(false);
			table.setLinesVisible(true);

			// 設定 Listener
			table.addListener(SWT.SetData, new ChoiceSetDataListener(choice, table));
			table.addListener(SWT.Selection, new ChoiceSelectionListener(table));
			table.addListener(SWT.MeasureItem, new ChoiceMeasureItemListener());
			table.addListener(SWT.MouseHover, new ChoiceMouseHoverListener(table));
			table.addListener(SWT.EraseItem, new ChoiceEraseItemListener());
			// The virtual item count is capped at 24 rows.
			table.setItemCount(choice.size() >= 24 ? 24 : choice.size()); // 最多 24 筆

			// 設定 Button 按鍵
			Button upKeyBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			upKeyBtn.setFont(AppContext.fonts.getFont(14));
			upKeyBtn.setText("\u5f80\u4e0a");
			upKeyBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			upKeyBtn.setImage(AppContext.images.getImage("arrow_up"));
			upKeyBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			upKeyBtn.addSelectionListener(new ChoiceUpListener(table));
			Button downKeyBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			downKeyBtn.setFont(AppContext.fonts.getFont(14));
			downKeyBtn.setText("\u5f80\u4e0b");
			downKeyBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			downKeyBtn.setImage(AppContext.images.getImage("arrow_down"));
			downKeyBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			downKeyBtn.addSelectionListener(new ChoiceDownListener(table, choice));
			Button cancelBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			cancelBtn.setFont(AppContext.fonts.getFont(14));
			cancelBtn.setText("\u53d6\u6d88");
			cancelBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancelBtn.setImage(AppContext.images.getImage("Quit"));
			cancelBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancelBtn.addSelectionListener(new ChoiceCancelListener());
			Button okBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			okBtn.setFont(AppContext.fonts.getFont(14));
			okBtn.setText("\u78ba\u8a8d");
			okBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			okBtn.setImage(AppContext.images.getImage("Hand_right"));
			okBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			okBtn.addSelectionListener(new ChoiceOkListener(table));
			dialog.open();
			dialog.pack();
			dialog.setActive();
			// The table is cleared and then filled directly, with one TableItem per row in choice,
			// so every row is added regardless of the earlier item count; painting is suspended
			// during the bulk insert and resumed after it.
			table.removeAll();
			table.setRedraw(false);
			for (int i = 0; i < choice.size(); i++) {
				String[] sd = (String[]) choice.get(i);
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(sd);
				// Rows whose last cell contains the fixed marker text are drawn in red.
				if (sd[sd.length - 1].contains("\u7121\u6548")) {
					item.setForeground(new Color(display, new RGB(255, 0, 0)));
				}
				// The first row is selected up front and also drawn red, so the table has a
				// selection from the moment it is shown.
				if (i == 0) {
					table.setSelection(i);
					item.setForeground(new Color(display, new RGB(255, 0, 0)));
				}
			}
			table.setRedraw(true);

			// Re-centres using the size the shell has after pack.
			width = dialog.getBounds().width;
			height = dialog.getBounds().height;
			x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			// OK gets the initial focus, so the keyboard acts on it first.
			okBtn.setFocus();
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("MsgBox3 :" + e);
		}
		parent.setEnabled(true); // Enable parent
		// Holds "" unless it was set while the dialog was open, because it was cleared before the
		// shell was built.
		return selection;
	}

	/* 多重選擇對話視窗 */
	public static Vector showMultiChoice(Shell parent, Vector choice, boolean[] checks) {

		// An empty list returns a new empty Vector without disabling the parent or building a
		// shell.
		if (choice.size() == 0) {
			return new Vector();
		} // No Data
		parent.setEnabled(false); // Disable parent
		// A fresh Vector per call keeps an earlier call's result from being returned again.
		selectedItems = new Vector();
		
		try {
			display = Display.getDefault();
			int width = 100;
			int height = 100;
			int style = SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.TITLE; // 置頂、框線、關閉、標題列
			dialog = new Shell(parent, style);
			dialog.setSize(width, height);
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			dialog.setLayout(new GridLayout(1, false));
			Color backcolor = new Color(display, new RGB(255, 128, 64)); // 土紅
			dialog.setBackground(backcolor);
			dialog.setText("\u591a\u91cd\u9078\u64c7\u8996\u7a97");
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(new GridLayout(1, false));
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			GridLayout gridLayout = new GridLayout();
			gridLayout.makeColumnsEqualWidth = true;
			gridLayout.verticalSpacing = 0;
			gridLayout.horizontalSpacing = 0;

			gridLayout.numColumns = 1;
			panel.setLayout(gridLayout);
			// CHECK style gives each row a checkbox, whose state is taken from checks during
			// filling below.
			Table table = new Table(panel, SWT.CHECK | SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.VIRTUAL);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setBackground(new Color(display, new RGB(255, 255, 208))); // 淡黃
			table.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			table.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));

			// A single column starts at width 100 and is packed to its text after the rows are
			// added.
			TableColumn[] columns = new TableColumn[1];
			for (int i = 0; i <= 0; i++) {
				columns[0] = new TableColumn(table, SWT.LEFT);
				columns[0].setResizable(true);
				columns[0].setWidth(100);
				columns[0].setText("");
			}
			table.setFont(AppContext.fonts.getFont(14));
			table.setHeaderVisible(false);
			table.setLinesVisible(true);

			// 設定 Listener
			table.addListener(SWT.SetData, new MultiChoiceSetDataListener(choice, table));
			table.addListener(SWT.MouseDown, new MultiChoiceMouseDownListener(table));
			table.addListener(SWT.MeasureItem, new MultiChoiceMeasureItemListener());
			table.addListener(SWT.EraseItem, new MultiChoiceEraseItemListener());
			// Unlike the single-choice table, the item count here is not capped.
			table.setItemCount(choice.size());

			// 設定 Button 按鍵
			Composite panel1 = new Composite(dialog, SWT.NONE);
			panel1.setLayout(new GridLayout(1, false));
			panel1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.makeColumnsEqualWidth = true;
			gridLayout1.verticalSpacing = 1;
			gridLayout1.horizontalSpacing = 1;
			// Five equal-width columns place all five buttons in one row: select all, select none,
			// invert, cancel, OK.
			gridLayout1.numColumns = 5;
			panel1.setLayout(gridLayout1);
			Button selectAllBtn = new Button(panel1, SWT.PUSH | SWT.BORDER | 1);
			selectAllBtn.setFont(AppContext.fonts.getFont(12));
			selectAllBtn.setText("\u5168\u9078");
			selectAllBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			selectAllBtn.setImage(AppContext.images.getImage("Select"));
			selectAllBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			selectAllBtn.addSelectionListener(new MultiChoiceSelectAllListener(table));
			Button unselectAllBtn = new Button(panel1, SWT.PUSH | SWT.BORDER | 1);
			unselectAllBtn.setFont(AppContext.fonts.getFont(12));
			unselectAllBtn.setText("\u5168\u4e0d\u9078");
			unselectAllBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			unselectAllBtn.setImage(AppContext.images.getImage("Stop"));
			unselectAllBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			unselectAllBtn.addSelectionListener(new MultiChoiceSelectNoneListener(table));
			Button selectReverseBtn = new Button(panel1, SWT.PUSH | SWT.BORDER | 1);
			selectReverseBtn.setFont(AppContext.fonts.getFont(12));
			selectReverseBtn.setText("\u53cd\u5411\u9078");
			selectReverseBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			selectReverseBtn.setImage(AppContext.images.getImage("Return"));
			selectReverseBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			selectReverseBtn.addSelectionListener(new MultiChoiceInvertListener(table));
			Button cancelBtn = new Button(panel1, SWT.PUSH | SWT.BORDER | 1);
			cancelBtn.setFont(AppContext.fonts.getFont(14));
			cancelBtn.setText("\u53d6\u6d88");
			cancelBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancelBtn.setImage(AppContext.images.getImage("Quit"));
			cancelBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancelBtn.addSelectionListener(new MultiChoiceCancelListener());
			Button okBtn = new Button(panel1, SWT.PUSH | SWT.BORDER | 1);
			okBtn.setFont(AppContext.fonts.getFont(12));
			okBtn.setText("\u78ba\u8a8d");
			okBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			okBtn.setImage(AppContext.images.getImage("Hand_right"));
			okBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			okBtn.addSelectionListener(new MultiChoiceOkListener(table));
			dialog.open();
			table.removeAll();
			table.setRedraw(false);
			// Each element of choice is cast to String, and checks is indexed by row, so it needs
			// at least as many entries as choice; a shorter array throws, and the catch below
			// prints it.
			for (int i = 0; i < choice.size(); i++) {
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText((String) choice.get(i));
				item.setForeground(new Color(display, new RGB(0, 0, 255)));
				if (checks[i]) {
					item.setChecked(true);
				}
			}
			table.setRedraw(true);
			// Packing each column after filling sizes it to its widest text instead of the initial
			// 100.
			TableColumn[] column = table.getColumns();
			for (int i = 0, n = column.length; i < n; i++) {
				column[i].pack();
			}

			dialog.setActive();
			// Pack gives the shell its natural size, which is then centred on the parent.
			dialog.pack();
			width = dialog.getBounds().width;
			height = dialog.getBounds().height;
			x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("MsgBox4 :" + e);
		}
		parent.setEnabled(true); // Enable parent
		// Returns whatever selectedItems refers to when the loop ends; it is the empty Vector
		// created above unless it was filled or replaced while the dialog ran.
		return selectedItems;
	}

	/* 顯示對話視窗 */
	public static void showTable(Shell parent, Vector choice) {

		// An empty list shows nothing and leaves the parent enabled.
		if (choice.size() == 0) {
			return;
		} // No Data
		parent.setEnabled(false); // Disable parent
		
		try {
			display = Display.getDefault();

			int style = SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.RESIZE; // 置頂、框線、關閉、可調大小
			dialog = new Shell(parent, style);

			// Rows must be String arrays; width is 160 per column of the first row, capped at 900
			// as in showTableChoice.
			int columnCount = (((String[]) choice.get(0)).length);
			int width = (columnCount) * 160;
			int height = 100;
			if (width >= 900) {
				width = 900;
			}

			dialog.setSize(width, height);
			int x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			int y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			dialog.setLayout(new GridLayout(1, false));
			Color backcolor = new Color(display, new RGB(255, 128, 64)); // 土紅
			dialog.setBackground(backcolor);
			dialog.setLayout(new FillLayout(SWT.HORIZONTAL));
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.horizontalSpacing = 0;
			gridLayout1.verticalSpacing = 0;
			gridLayout1.marginBottom = 0;
			gridLayout1.marginLeft = 0;
			gridLayout1.marginRight = 0;
			gridLayout1.marginTop = 0;
			gridLayout1.numColumns = 1;
			dialog.setLayout(gridLayout1);
			dialog.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(new GridLayout(1, false));
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			panel.setBackground(new Color(display, new RGB(206, 206, 255))); // 淡藍
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 2;
			gridLayout.marginBottom = 0;
			gridLayout.marginLeft = 0;
			gridLayout.marginRight = 0;
			gridLayout.marginTop = 0;
			// One column puts the close button below the table, across its full width.
			gridLayout.numColumns = 1;
			panel.setLayout(gridLayout);
			Table table = new Table(panel, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.VIRTUAL);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setBackground(new Color(display, new RGB(255, 255, 208))); // 淡黃
			table.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			table.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));

			TableColumn[] columns = new TableColumn[columnCount];

			for (int i = 0; i < columns.length; i++) {
				columns[i] = new TableColumn(table, SWT.LEFT);
				columns[i].setResizable(true);
				// Columns split the width evenly, for example 3 columns give 480 / 3 = 160 each.
				columns[i].setWidth(width / columns.length);
				columns[i].setText(" ");
			}
			table.setFont(AppContext.fonts.getFont(12));
			table.setHeaderVisible(false);
			table.setLinesVisible(true);

			// 設定 Listener
			table.addListener(SWT.SetData, new TableSetDataListener(choice, table));
			table.addListener(SWT.MeasureItem, new TableMeasureItemListener());
			table.addListener(SWT.MouseHover, new TableMouseHoverListener(table));
			table.addListener(SWT.EraseItem, new TableEraseItemListener());
			// The virtual item count is capped at 24 rows.
			table.setItemCount(choice.size() >= 24 ? 24 : choice.size()); // 最多 24 筆

			// 設定 Button 按鍵
			Button cancelBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			cancelBtn.setFont(AppContext.fonts.getFont(20));
			cancelBtn.setText("\u95dc\u9589\u8996\u7a97");
			cancelBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancelBtn.setImage(AppContext.images.getImage("Hand_right"));
			cancelBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancelBtn.addSelectionListener(new TableCloseListener());
			dialog.open();
			dialog.pack();
			dialog.setActive();
			table.removeAll();
			table.setRedraw(false);
			// Every row of choice is added as a TableItem, and rows whose last cell contains the
			// fixed marker text turn red; no row is preselected.
			for (int i = 0; i < choice.size(); i++) {
				String[] sd = (String[]) choice.get(i);
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(sd);
				if (sd[sd.length - 1].contains("\u7121\u6548")) {
					item.setForeground(new Color(display, new RGB(255, 0, 0)));
				}
			}
			table.setRedraw(true);

			width = dialog.getBounds().width;
			height = dialog.getBounds().height;
			x = parent.getBounds().x + Math.max(0, (parent.getBounds().width - width) / 2);
			y = parent.getBounds().y + Math.max(0, (parent.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			// The close button gets the initial focus; no value comes back from this dialog.
			cancelBtn.setFocus();
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("MsgBox6 :" + e);
		}
		parent.setEnabled(true); // Enable parent
	}

	/* 顯示對話視窗 */
	public static void showLargeTable(Shell parent, String title, Vector choice) {

		// An empty list shows nothing and leaves the parent enabled.
		if (choice.size() == 0) {
			return;
		} // No Data
		parent.setEnabled(false); // Disable parent
		
		try {
			display = Display.getDefault();

			int style = SWT.ON_TOP | SWT.BORDER | SWT.CLOSE | SWT.RESIZE; // 置頂、框線、關閉、可調大小
			dialog = new Shell(parent, style);
			// Size comes from the first monitor in the display's list rather than from the parent.
			Monitor primaryMonitor = display.getMonitors()[0];
			// Takes 90% of the monitor width and 75% of its height, for example 1920 by 1080 gives
			// 1728 by 810.
			int width = (int) Math.round(primaryMonitor.getBounds().width * 0.9);
			int height = (int) Math.round(primaryMonitor.getBounds().height * 0.75);
			// Both dimensions have floors, so a 1280 by 800 monitor gives 1152 by 768 instead of
			// 1152 by 600.
			if (width < 1024) {
				width = 1024;
			}
			if (height < 768) {
				height = 768;
			}

			GridLayout gridLayout2 = new GridLayout();
			dialog.setLayout(gridLayout2);
			dialog.setSize(width, height);
			// Centres the dialog on that monitor, with a zero offset when the dialog is larger
			// than the monitor.
			int x = primaryMonitor.getBounds().x + Math.max(0, (primaryMonitor.getBounds().width - width) / 2);
			int y = primaryMonitor.getBounds().y + Math.max(0, (primaryMonitor.getBounds().height - height) / 2);
			dialog.setBounds(x, y, width, height);
			Color backcolor = new Color(display, new RGB(0, 64, 0)); // 深綠
			dialog.setBackground(backcolor);
			dialog.setLayout(new FillLayout(SWT.HORIZONTAL));
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.horizontalSpacing = 0;
			gridLayout1.verticalSpacing = 0;
			gridLayout1.marginBottom = 0;
			gridLayout1.marginLeft = 0;
			gridLayout1.marginRight = 0;
			gridLayout1.marginTop = 0;
			gridLayout1.numColumns = 1;
			dialog.setLayout(gridLayout1);
			dialog.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			Composite panel = new Composite(dialog, SWT.NONE);
			panel.setLayout(new GridLayout(1, false));
			panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			panel.setBackground(new Color(display, new RGB(206, 206, 255))); // 淡藍
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 0;
			gridLayout.marginBottom = 0;
			gridLayout.marginLeft = 0;
			gridLayout.marginRight = 0;
			gridLayout.marginTop = 0;
			gridLayout.numColumns = 1;
			panel.setLayout(gridLayout);
			Table table = new Table(panel, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.VIRTUAL);
			table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setBackground(new Color(display, new RGB(255, 255, 208))); // 淡黃
			table.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			table.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));

			// Rows must be String arrays, and the first row fixes the column count; columns share
			// the dialog width equally.
			int columnCount = (((String[]) choice.get(0)).length);
			TableColumn[] columns = new TableColumn[columnCount];

			for (int i = 0; i < columns.length; i++) {
				columns[i] = new TableColumn(table, SWT.LEFT);
				columns[i].setResizable(true);
				columns[i].setWidth(width / columns.length);
				columns[i].setText(" ");
			}
			table.setFont(AppContext.fonts.getFont(12));
			table.setHeaderVisible(false);
			table.setLinesVisible(true);

			// 設定 Listener
			table.addListener(SWT.SetData, new LargeTableSetDataListener(choice, table));
			table.addListener(SWT.MeasureItem, new LargeTableMeasureItemListener());
			table.addListener(SWT.MouseHover, new LargeTableMouseHoverListener(table));
			table.addListener(SWT.EraseItem, new LargeTableEraseItemListener());
			// Only this table view adds a selection listener, and it receives the title argument.
			table.addListener(SWT.Selection, new LargeTableSelectionListener(table, title));
			// The virtual item count is capped at 24 rows.
			table.setItemCount(choice.size() >= 24 ? 24 : choice.size()); // 最多 24 筆

			// 設定 Button 按鍵
			Button cancelBtn = new Button(panel, SWT.PUSH | SWT.BORDER | 1);
			cancelBtn.setFont(AppContext.fonts.getFont(20));
			cancelBtn.setText("\u95dc\u9589\u8996\u7a97");
			cancelBtn.setCursor(display.getSystemCursor(SWT.CURSOR_HAND));
			cancelBtn.setImage(AppContext.images.getImage("Hand_right"));
			cancelBtn.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
			cancelBtn.addSelectionListener(new LargeTableCloseListener());
			// There is no pack or re-centring, so the computed monitor-based size and position are
			// kept.
			dialog.open();
			table.removeAll();
			table.setRedraw(false);
			for (int i = 0; i < choice.size(); i++) {
				String[] sd = (String[]) choice.get(i);
				TableItem item = new TableItem(table, SWT.NONE);
				item.setText(sd);
				// Rows whose first cell contains the fixed marker text are drawn in red.
				if (sd[0].contains("\u5cf6")) {
					item.setForeground(new Color(display, new RGB(255, 0, 0)));
				}
			}
			table.setRedraw(true);

			// Blocks until the dialog shell is disposed; nothing is returned.
			while (!dialog.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			System.err.println("MsgBox6 :" + e);
		}
		parent.setEnabled(true); // Enable parent
	}

	/**
	 * Overwrites the value confirm returns; it affects a running confirm only when called before
	 * that dialog shell is disposed, since confirm resets answer to false at its start.
	 */
	public static void setAnswer(boolean answer) {
		MessageBox2.answer = answer;
	}

	/**
	 * Overwrites the value showTableChoice returns; it affects a running call only when made
	 * before that dialog shell is disposed, since the call clears selection to "" at its start.
	 */
	public static void setSelection(String selection) {
		MessageBox2.selection = selection;
	}

}
