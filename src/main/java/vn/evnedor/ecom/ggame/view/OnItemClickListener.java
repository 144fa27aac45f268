/*
 * The callback that TwoWayAdapterView.performItemClick calls with the grid, the clicked child, its
 * adapter position and its item id.
 */
package vn.evnedor.ecom.ggame.view;

import android.view.View;

/**
 * Item click callback of TwoWayAdapterView (the two-way grid).
 */
public interface OnItemClickListener {
	void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
}
