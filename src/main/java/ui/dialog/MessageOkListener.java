package ui.dialog;

/** showMessage 確認: closes the dialog. */
final class MessageOkListener extends DialogCloseListener {
}
