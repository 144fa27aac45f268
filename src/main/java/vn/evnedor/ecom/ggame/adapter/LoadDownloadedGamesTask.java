/*
 * Runs in the background for DownloadedGamesAdapter. It converts each download id to the game id
 * stored with that download and fetches those games in one call. On the UI thread it replaces the
 * adapter's list and notifies.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.os.AsyncTask;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/** Fetches the games of the downloads given to execute() and hands them to the adapter. */
class LoadDownloadedGamesTask extends AsyncTask<long[], Void, List<GameInfo>> {
	final DownloadedGamesAdapter adapter;

	LoadDownloadedGamesTask(DownloadedGamesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected List<GameInfo> doInBackground(long[]... params) {
		// gameIds has one slot per download id, in the same order.
		int[] gameIds = new int[params[0].length];
		for (int i = 0; i < gameIds.length; i++) {
			gameIds[i] = GameApi.getLocalPathData(adapter.context, params[0][i]);
		}
		return GameApi.getGamesByIds(adapter.context, gameIds);
	}

	@Override
	protected void onPostExecute(List<GameInfo> result) {
		// The whole list is replaced rather than appended to, so a second run overwrites the
		// first.
		adapter.games = result;
		adapter.notifyDataSetChanged();
	}
}
