/*
 * Treats both data changes and invalidation as a reason to flag the grid and lay it out again.
 */
package vn.evnedor.ecom.ggame.view;

import android.database.DataSetObserver;

/** Marks the two-way grid's data changed and asks it for a new layout. */
class GridDataObserver extends DataSetObserver {
	final TwoWayAbsListView list;

	GridDataObserver(TwoWayAbsListView list) {
		this.list = list;
	}

	@Override
	public void onChanged() {
		list.dataChanged = true;
		list.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// An invalidated data set gets the same flag and relayout as a change.
		onChanged();
	}
}
