package ui.dialog;

/** showMultiChoice 取消: closes the dialog, so showMultiChoice returns an empty Vector. */
final class MultiChoiceCancelListener extends DialogCloseListener {
}
