/*
 * Plain view fields for an EventPairAdapter row: image, text and duration belong to the one-event
 * layout, and image1, image2, text1 and text2 to the two halves of the two-event layout.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views of EventPairAdapter: one-event and two-event layouts.
 */
public class EventViewHolder {
	public LinearLayout layoutOne, layoutTwo, item1, item2;
	public ImageView image, image1, image2;
	public TextView text, text1, text2, duration;
}
