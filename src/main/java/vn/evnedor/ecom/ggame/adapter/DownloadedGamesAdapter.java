/*
 * Lists the games behind finished downloads. The constructor starts a LoadDownloadedGamesTask that
 * maps each download id to a game id and fetches those games. When the task finishes it replaces
 * games and notifies the list. Until then getCount is 0 and the list is empty.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Games of finished downloads. Each download row holds its game id (local_path_data); the games
 * are fetched in the background and shown once they arrive.
 */
public class DownloadedGamesAdapter extends BaseAdapter {
	Context context;
	List<GameInfo> games = new ArrayList<GameInfo>();

	public DownloadedGamesAdapter(Context context, long[] downloadIds) {
		this.context = context;
		// The load starts as soon as the adapter exists, so the caller only has to attach it to a
		// list.
		new LoadDownloadedGamesTask(this).execute(downloadIds);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// When convertView is recycled it keeps its old text and icon until the setters below
			// overwrite them.
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_game_item, parent, false);
		}
		GameInfo game = games.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(game.getName());
		((TextView) convertView.findViewById(R.id.developer)).setText(game.getDeveloper());
		((TextView) convertView.findViewById(R.id.category)).setText(game.getCategory());
		com.squareup.picasso.Picasso.with(context).load(game.getIcon())
				.into((ImageView) convertView.findViewById(R.id.icon));
		return convertView;
	}
}
