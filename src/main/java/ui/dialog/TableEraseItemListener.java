package ui.dialog;

/** EraseItem of the showTable table: paints the selected row's highlight. */
final class TableEraseItemListener extends RowHighlightListener {
}
