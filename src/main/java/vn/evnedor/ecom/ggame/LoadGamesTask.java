/*
 * Loads the first batch of games in the activity's category in the background. When any come back,
 * they are wrapped in a PagedGameList that is stored on the activity and attached to the game list
 * view.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadGamesTask extends AsyncTask<Void, List<GameInfo>, List<GameInfo>> {
	final CategoryDetailListGameActivity activity;

	LoadGamesTask(CategoryDetailListGameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<GameInfo> doInBackground(Void... args) {
		return GameApi.getGamesByCategory(activity.getApplicationContext(),
				activity.category.getId(), null, null, 0);
	}

	@Override
	protected void onPostExecute(List<GameInfo> articles) {
		super.onPostExecute(articles);
		activity.loadingView.setVisibility(View.GONE);
		
		// On a null or empty result only the loading view changes. Unlike the comment loader, no
		// empty view is shown and any earlier adapter stays.
		if (articles != null && articles.size() > 0) {
			activity.gameAdapter = new PagedGameList(
					activity.getApplicationContext(), articles, 0);
			activity.gameAdapter.setParams(null, activity.category.getId(), 1, null);
			activity.gameListView.setAdapter(activity.gameAdapter);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingView.getVisibility() == View.GONE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
