package ui.dialog;

/** showTable 關閉視窗: closes the dialog. */
final class TableCloseListener extends DialogCloseListener {
}
