package ui.dialog;

/** showLargeTable 關閉視窗: closes the dialog. */
final class LargeTableCloseListener extends DialogCloseListener {
}
