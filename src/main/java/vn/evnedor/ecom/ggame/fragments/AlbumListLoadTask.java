/*
 * Fetches the album list on a background thread and shows it in the owning AlbumListFragment on
 * the UI thread, with the spinner visible meanwhile. An empty or null result shows the empty-data
 * panel instead of a list.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.AlbumListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameSummary;

class AlbumListLoadTask extends AsyncTask<Void, Void, List<GameSummary>> {
	final AlbumListFragment fragment;
	
	AlbumListLoadTask(AlbumListFragment fragment) {
		this.fragment = fragment;
	}

	protected List<GameSummary> loadAlbums(Void... params) {
		// Runs on the worker thread through doInBackground.
		return GameApi.getAlbums(fragment.getActivity(), 0);
	}

	protected void showAlbums(List<GameSummary> result) {
		super.onPostExecute(result);
		fragment.loadingView.setVisibility(View.GONE);
		if(fragment.refreshing){
			fragment.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// A non-empty result builds a fresh adapter each time, so a refresh replaces the whole
		// list rather than adding to it.
		if(result != null && result.size() > 0){
			fragment.adapter = new AlbumListAdapter(fragment.getActivity(), result);
			fragment.adapter.setMode(1);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.listView.setRefreshing(false);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<GameSummary> doInBackground(Void... params) {
		return loadAlbums(params);
	}

	@Override
	protected void onPostExecute(List<GameSummary> result) {
		showAlbums(result);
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
