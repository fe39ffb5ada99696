package ui.dialog;

/** EraseItem of the showMultiChoice table: paints the selected row's highlight. */
final class MultiChoiceEraseItemListener extends RowHighlightListener {
}
