package ui.dialog;

/** EraseItem of the showTableChoice table: paints the selected row's highlight. */
final class ChoiceEraseItemListener extends RowHighlightListener {
}
