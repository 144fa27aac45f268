/*
 * Looks up one game by its id in the background and, when it is found, stores it as the activity's
 * gameItem and shows the download layout with a refreshed button. The layout is hidden before the
 * request starts and stays hidden when nothing is found.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class NewsItemLoadTask extends AsyncTask<Integer, Void, GameInfo> {
	final NewsDetailActivity activity;

	NewsItemLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected GameInfo loadItem(Integer... params) {
		List<GameInfo> result = GameApi.getGamesByIds(activity, new int[] { params[0] });
		// Only the first entry of the returned list is used; an empty list becomes null.
		return result.size() > 0 ? result.get(0) : null;
	}

	protected void onItemLoaded(GameInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.gameItem = result;
			activity.downloadLayout.setVisibility(View.VISIBLE);
			activity.updateDownloadButton();
		} else {
			activity.downloadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected GameInfo doInBackground(Integer... params) {
		return loadItem(params);
	}

	@Override
	protected void onPostExecute(GameInfo result) {
		onItemLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.downloadLayout.setVisibility(View.GONE);
	}
}
