package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.UpdateAppAdapter;
import vn.evnedor.ecom.ggame.instances.AppInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Fetches the update list in the background and replaces the adapter; a null or empty result shows
 * the empty message.
 */
class UpdateListLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
	final UpdateListFragment fragment;
	
	UpdateListLoadTask(UpdateListFragment fragment) {
		this.fragment = fragment;
	}

	protected List<AppInfo> loadGames(Void... params) {
		return GameApi.getCheckUpdateList(fragment.getActivity());
	}

	protected void showGames(List<AppInfo> result) {
		super.onPostExecute(result);
		fragment.loadingView.setVisibility(View.GONE);
		// Only loads that follow a pull call onRefreshComplete() on the list; the flag is cleared
		// for the next load.
		if(fragment.refreshing){
			fragment.listView.onRefreshComplete();
			fragment.refreshing = false;
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		if(result != null && result.size() > 0){
			fragment.adapter = new UpdateAppAdapter(fragment.getActivity(), result);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			// Nothing to show: the refresh indicator stops and the empty layout appears, whose
			// button retries.
			fragment.listView.setRefreshing(false);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyText.setText(fragment.getString(R.string.empty_update));
		}
	}

	@Override
	protected List<AppInfo> doInBackground(Void... params) {
		return loadGames(params);
	}

	@Override
	protected void onPostExecute(List<AppInfo> result) {
		showGames(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingView.setVisibility(View.VISIBLE);
	}

}
