/*
 * Plain view fields for a NewsListAdapter row: image, text and duration for the one-item layout,
 * and image1, image2, text1 and text2 for the two-item halves.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of NewsListAdapter: one-item and two-item layouts.
 */
public class NewsItemHolder {
	public LinearLayout oneItemLayout, twoItemLayout, item1Layout, item2Layout;
	public ImageView image, image1, image2;
	public TextView text, text1, text2, duration;
}
