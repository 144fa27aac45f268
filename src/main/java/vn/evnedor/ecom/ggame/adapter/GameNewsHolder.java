/*
 * Holds a game-news row's icon and name views, plus the adapter that made it.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameNewsHolder {
	final GameNewsAdapter adapter;
	public ImageView icon;
	public TextView name;

	GameNewsHolder(GameNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
