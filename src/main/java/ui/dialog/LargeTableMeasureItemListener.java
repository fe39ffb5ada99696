package ui.dialog;

/** MeasureItem of the showLargeTable table: sets the row height. */
final class LargeTableMeasureItemListener extends RowHeightListener {
}
