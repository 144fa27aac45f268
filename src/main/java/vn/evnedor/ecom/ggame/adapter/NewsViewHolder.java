/*
 * Holds the banner, title and date views of one news row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsViewHolder {
	public ImageView image;
	public TextView title;
	public TextView duration;	
}
