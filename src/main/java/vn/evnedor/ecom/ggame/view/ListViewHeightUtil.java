/*
 * Sets a ListView's layout height to the summed measured heights of every adapter row plus one
 * divider between each pair of rows.
 */
package vn.evnedor.ecom.ggame.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightUtil {

	public static void fitListViewHeight(ListView listview)
	{
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124.
			params.height = totalHeight
					+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
			listview.setLayoutParams(params);
			Log.i("height of listItem:",String.valueOf(totalHeight));
		}
	}
}
