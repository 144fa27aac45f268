/*
 * Holds a newest-news row's banner, title, date and game-name views.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NewestViewHolder {
	public ImageView image;
	public TextView title;
	public TextView duration;	
	public TextView game;
}
