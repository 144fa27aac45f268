/*
 * Fetches videos on a background thread, for the fragment's current game or with -1 when none is
 * set, and shows them in the owning VideoListFragment on the UI thread. A non-empty result gets a
 * new adapter given the same filter, while an empty or null result shows the empty-data panel.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PagedVideoAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NewsArticle;

class VideoListLoadTask extends AsyncTask<Void, Void, List<NewsArticle>> {
	final VideoListFragment fragment;
	
	VideoListLoadTask(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	protected List<NewsArticle> loadVideos(Void... params) {
		// Runs on the worker thread; with no game, -1 goes in place of the game id.
		return GameApi.getVideos(fragment.getActivity(), null, fragment.currentGame == null ? -1 : fragment.currentGame.getId(), 0);
	}

	protected void showVideos(List<NewsArticle> result) {
		super.onPostExecute(result);
		fragment.loadingView.setVisibility(View.GONE);
		if(fragment.refreshing){
			fragment.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		if(result != null && result.size() > 0){
			fragment.adapter = new PagedVideoAdapter(fragment.getActivity(), result);
			// The adapter is given the same null and game id that the query above used.
			fragment.adapter.setFilter(null, fragment.currentGame == null ? -1 : fragment.currentGame.getId(), 1);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.listView.setRefreshing(false);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<NewsArticle> doInBackground(Void... params) {
		return loadVideos(params);
	}

	@Override
	protected void onPostExecute(List<NewsArticle> result) {
		showVideos(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The spinner is shown only if it exists and is currently hidden.
		if(fragment.loadingView != null && fragment.loadingView.getVisibility() == View.GONE){
			fragment.loadingView.setVisibility(View.VISIBLE);
		}
	}

}
