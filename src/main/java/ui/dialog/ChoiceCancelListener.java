package ui.dialog;

/** showTableChoice 取消: closes the dialog, so showTableChoice returns "". */
final class ChoiceCancelListener extends DialogCloseListener {
}
