package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.GameLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * The task which runs in the background to load highlighted games.
 */
class LoadHighLightTask extends AsyncTask<Void, Void, List<GameInfo>> {
	final HighLightFragment fragment;
	final int groupId;
	final FeedSection listType;
	LoadHighLightTask(HighLightFragment fragment, int groupId, FeedSection listType) {
		this.fragment = fragment;
		this.groupId = groupId;
		this.listType = listType;
	}
	
	@Override
	protected List<GameInfo> doInBackground(Void... params) {
		// Runs on a background thread, so the fragment's views must not be touched here.
		return GameApi.getHeaderGroupGames(fragment.getActivity(), groupId, null, listType, 0);
	}
	
	@Override
	protected void onPostExecute(List<GameInfo> games) {
		super.onPostExecute(games);
		fragment.loadingBar.setVisibility(View.GONE);
		// The refreshing flag is not cleared here, so once set it stays true for every later load.
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// A null result and an empty result are treated alike: the old adapter stays and the panel
		// shows the empty-data message.
		if(games != null && games.size() > 0) {
			// If not null, show the results
			fragment.adapter = new GameLoadMoreAdapter(fragment.getActivity(), games, 0);
			fragment.adapter.configure(null, groupId, 1, listType);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			// No data, just stop prgressing...
			fragment.listView.setRefreshing(false);
			fragment.checkLayout.setVisibility(View.VISIBLE);
			fragment.checkText.setText(fragment.getString(R.string.empty_data));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The bar is shown before the request and hidden in onPostExecute whatever the result.
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}
}
