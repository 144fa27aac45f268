/*
 * Holds a video row's thumbnail, title and date views.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoHolder {
	public ImageView thumbnailView;
	public TextView titleView, dateView;
}
