/*
 * Fills one download row with game details fetched off the UI thread. It is built with the
 * adapter, a game id and a row position, and executed with the row's holder. The background step
 * asks GameApi for that single game. On the UI thread the result is cached under the download id
 * at that position, and the holder's name, developer and icon are set.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.os.AsyncTask;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Fetches the game behind a download row, caches it under the row's download id and fills the
 * row's name, developer and icon.
 */
class GameInfoTask extends AsyncTask<DownloadItemHolder, Void, GameInfo> {
	final DownloadAdapter adapter;
	final int gameId;
	final int position;
	private DownloadItemHolder holder;

	GameInfoTask(DownloadAdapter adapter, int gameId, int position) {
		this.adapter = adapter;
		this.gameId = gameId;
		this.position = position;
	}

	@Override
	protected GameInfo doInBackground(DownloadItemHolder... params) {
		// The holder is kept so onPostExecute can write into the same row views.
		holder = params[0];
		List<GameInfo> games = GameApi.getGamesByIds(adapter.context, new int[] { gameId });
		// An empty result gives null, and onPostExecute then leaves the row and the cache
		// unchanged.
		return games.size() > 0 ? games.get(0) : null;
	}

	@Override
	protected void onPostExecute(GameInfo info) {
		if (info == null) {
			return;
		}
		// position was fixed when the task was built, so the cache key is the download that
		// occupied that position at the time.
		DownloadAdapter.infoCache.put(adapter.games[position].getDownloadId(), info);
		holder.nameView.setText(info.getName());
		holder.developerView.setText(info.getDeveloper());
		com.squareup.picasso.Picasso.with(adapter.context).load(info.getIcon()).into(holder.iconView);
	}
}
