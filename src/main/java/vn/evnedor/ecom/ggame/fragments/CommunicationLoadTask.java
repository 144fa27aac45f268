/*
 * Fetches community articles for CommunicationFragment off the UI thread, then updates that
 * fragment's views. onPreExecute shows the spinner, and doInBackground calls
 * GameApi.getCommunicationItems with the fragment's activity, null and 0. onPostExecute passes the
 * result to showGames, which hides the spinner, ends a pull refresh and then either installs a new
 * LoadMoreListAdapter or shows the empty message. It reads and writes the fragment's package
 * fields directly, so those views must exist before execute is called.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.LoadMoreListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameArticle;

/**
 * Loads articles in the background and fills CommunicationFragment's list. The task holds the
 * fragment for as long as the task lives.
 */
class CommunicationLoadTask extends AsyncTask<Void, Void, List<GameArticle>>{
	
	final CommunicationFragment fragment;
	
	CommunicationLoadTask(CommunicationFragment fragment) {
		this.fragment = fragment;
	}
	
	protected List<GameArticle> loadGames(Void... params) {
		// Runs on the background thread and uses the fragment's activity as the context.
		return GameApi.getCommunicationItems(fragment.getActivity(), null, 0);
	}
	
	protected void showGames(List<GameArticle> articles) {
		// Called from onPostExecute, so this runs on the UI thread.
		super.onPostExecute(articles);
		if (fragment.progressBar != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
		// Only a pull-started load has a refresh indicator to close.
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// A null or empty result shows the empty-data message. A non-empty result replaces the
		// adapter instead of appending to it.
		if (articles != null && articles.size() > 0) {
			fragment.adapter = new LoadMoreListAdapter(fragment.getActivity(), articles);
			// The adapter is configured with null and 1 before it is attached to the list.
			fragment.adapter.setSearchParams(null, 1);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			// Clears any pull state, because there are no rows to show.
			fragment.listView.setRefreshing(false);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment.getString(R.string.empty_data));
		}
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The spinner is made visible again only if it was hidden by an earlier load.
		if (fragment.progressBar != null && fragment.progressBar.getVisibility() == View.GONE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected List<GameArticle> doInBackground(Void... params) {
		return loadGames(params);
	}
	
	@Override
	protected void onPostExecute(List<GameArticle> articles) {
		showGames(articles);
	}
}
