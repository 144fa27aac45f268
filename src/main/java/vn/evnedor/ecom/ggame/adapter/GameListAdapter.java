/*
 * Fills custom_game_item rows from the GameInfo list it shares with PagedGameList, which wraps it
 * and appends fetched pages to that list. Each row gets a ranked name, developer, category and an
 * icon loaded through Picasso.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

public class GameListAdapter extends BaseAdapter {

	private Context context;
	private List<GameInfo> items;
	/**
	 * Number of entries shown before this list, added to each row's rank so numbering carries on
	 * across lists.
	 */
	private int startIndex = 0;

	public GameListAdapter(Context c, List<GameInfo> items, int startIndex) {
		context = c;
		this.items = items;
		this.startIndex = startIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.custom_game_item, parent, false);
		}
		// The holder is rebuilt for each call, so every view is found again with findViewById even
		// on a recycled row.
		GameViewHolder holder = new GameViewHolder();

		holder.icon = (ImageView) rowView.findViewById(R.id.icon);

		holder.name = (TextView) rowView.findViewById(R.id.name);
		holder.developer = (TextView) rowView.findViewById(R.id.developer);
		holder.category = (TextView) rowView.findViewById(R.id.category);

		GameInfo row = items.get(position);

		// Ranks start at startIndex plus one: with startIndex 0, position 4 shows "5. " followed
		// by the game name.
		holder.name.setText(String.format("%d. %s", position + 1 + startIndex,
				row.getName()));
		holder.developer.setText(row.getDeveloper());
		holder.category.setText(row.getCategory());
		com.squareup.picasso.Picasso.with(context).load(row.getIcon()).into(holder.icon);

		return rowView;
	}
}
