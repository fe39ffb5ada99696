package ui.dialog;

/** confirm No(否): closes the dialog, so confirm returns false. */
final class ConfirmNoListener extends DialogCloseListener {
}
