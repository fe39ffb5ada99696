// QuickViewer 的虛擬表格 SetData: 由 rows 填入該列
package quickview;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

final class TableShowListener implements Listener {

	private QuickViewer imp;

	TableShowListener(QuickViewer imp) {
		this.imp = imp;
	}

	public final void handleEvent(Event event) {
		((TableItem) event.item).setText((String[]) imp.rows.get(event.index));
	}
}
