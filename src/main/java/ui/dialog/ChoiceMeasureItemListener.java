package ui.dialog;

/** MeasureItem of the showTableChoice table: sets the row height. */
final class ChoiceMeasureItemListener extends RowHeightListener {
}
