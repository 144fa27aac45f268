/*
 * Holds a related-game row's image and text views, plus the adapter that made it.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RelationHolder {
	final RelationAdapter adapter;
	public ImageView image;
	public TextView text;

	RelationHolder(RelationAdapter adapter) {
		this.adapter = adapter;
	}
}
