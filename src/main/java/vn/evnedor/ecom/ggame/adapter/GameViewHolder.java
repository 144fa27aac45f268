/*
 * Holds the icon and three text views of one GameListAdapter row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GameViewHolder {
	public ImageView icon ;
	public TextView name ;
	public TextView developer;
	public TextView category;

}
