/*
 * Holds the three views of one article row, filled in by CommunityAdapter.getView.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CommunityViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView duration;
}
