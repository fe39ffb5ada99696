package app.invoice;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Handles tab bar selection changes in the oil gun editor. Reloads the
 * shift rows and updates all labels.
 */
final class ShiftTabSelectionListener extends SelectionAdapter {

    private OilGunEditorWindow owner;

    /** The zero-based index of this tab. */
    private final int tabIndex;

    /** All toolbars (needed to reset their colors). */
    private final ToolBar[] toolBars;

    /** The tab name of this tab. */
    private final String tabName;

    /** The shift name. */
    private final String shiftName;

    /**
     * The owner supplies the display, the labels, the row loader and toolBarCount.
     */
    ShiftTabSelectionListener(OilGunEditorWindow owner,
                               final int tabIndex,
                               final ToolBar[] toolBars,
                               final String tabName,
                               final String shiftName) {

        this.owner = owner;
        this.tabIndex = tabIndex;
        this.toolBars = toolBars;
        this.tabName = tabName;
        this.shiftName = shiftName;
    }

    /**
     * Highlights the selected toolbar, stores the tab name, reloads the
     * shift rows and updates all labels with the tab and shift names.
     *
     * @param e the selection event
     */
    public final void widgetSelected(final SelectionEvent e) {

        // The loop bound is owner.toolBarCount, not toolBars.length, so toolBarCount must not
        // exceed the array length. The selected tab turns green and takes focus; every other tab
        // turns magenta.
        for (int i = 0; i < owner.toolBarCount; i++) {
            if (i == this.tabIndex) {
                this.toolBars[i].setBackground(new Color(owner.display, new RGB(0, 255, 32)));
                this.toolBars[i].setFocus();
            } else {
                this.toolBars[i].setBackground(new Color(owner.display, new RGB(255, 0, 255)));
            }
        }
        // The static tabName is set before the labels are built, because both labels read it
        // rather than this.tabName.
        OilGunEditorWindow.tabName = this.tabName;
        // The filter is cleared before the rows are reloaded, so the new tab starts unfiltered.
        owner.filter = "";
        owner.tabLabel.setText(OilGunEditorWindow.tabName + "島");
        owner.titleLabel.setText("油槍累計編輯作業( 班別 " + this.shiftName + " 島別 " + OilGunEditorWindow.tabName + " )");
        // The rows are reloaded for this tab's shift before refresh, so refresh draws the new
        // data.
        owner.shiftRows = owner.loadShiftRows(this.shiftName);
        owner.refresh();
    }
}
