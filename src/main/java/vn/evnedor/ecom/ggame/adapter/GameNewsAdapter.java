/*
 * Shows a list of games, one row per GameInfo with its icon and name. Each bind inflates a row
 * only when no view is offered for reuse, then fills it from the list entry at that position.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

public class GameNewsAdapter extends BaseAdapter{
	private Context context;
	private List<GameInfo> games;

	public GameNewsAdapter(Context context, List<GameInfo> games) {
		this.context = context;
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int pos) {
		return games.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
           convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_game_news, parent, false);
        }
		// The holder is built on every call and is not kept on the view, so both lookups run on
		// each bind.
		GameNewsHolder holder = new GameNewsHolder(this);
		holder.icon = (ImageView) convertView.findViewById(R.id.icon_game);
		holder.name = (TextView) convertView.findViewById(R.id.name_game);
		// Picasso loads asynchronously and replaces any earlier request for the same ImageView, so
		// a reused row does not keep its old image load.
		Picasso.with(context).load(games.get(pos).getIcon()).into(holder.icon);
		holder.name.setText(games.get(pos).getName());
		return convertView;
	}
}
