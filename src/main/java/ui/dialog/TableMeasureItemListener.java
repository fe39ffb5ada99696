package ui.dialog;

/** MeasureItem of the showTable table: sets the row height. */
final class TableMeasureItemListener extends RowHeightListener {
}
