package ui.dialog;

/** EraseItem of the showLargeTable table: paints the selected row's highlight. */
final class LargeTableEraseItemListener extends RowHighlightListener {
}
