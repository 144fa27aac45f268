/*
 * Relays adapter notifications to HorizontialListView. A change sets dataChanged under the list's
 * lock, and an invalidation calls reset; both then request a redraw and a relayout.
 */
package vn.evnedor.ecom.ggame.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontialListView list;

	AdapterDataObserver(HorizontialListView list) {
		this.list = list;
	}

	@Override
	public void onChanged() {
		synchronized (list) {
			list.dataChanged = true;
		}
		list.invalidate();
		list.requestLayout();
	}

	@Override
	public void onInvalidated() {
		list.reset();
		list.invalidate();
		list.requestLayout();
	}
}
