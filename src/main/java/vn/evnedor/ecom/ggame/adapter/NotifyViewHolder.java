/*
 * Holds image, title and date views of one notification row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NotifyViewHolder {
	public ImageView image;
	public TextView title;
	public TextView duration;
}
