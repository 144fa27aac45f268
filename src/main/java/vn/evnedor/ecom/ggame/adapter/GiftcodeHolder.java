/*
 * Holds the image, title, time and use-count views of one gift-code row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GiftcodeHolder {
	public ImageView image;
	public TextView title;
	public TextView duration;
	public TextView used;
}
