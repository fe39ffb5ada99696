package ui.dialog;

/** MeasureItem of the showMultiChoice table: sets the row height. */
final class MultiChoiceMeasureItemListener extends RowHeightListener {
}
