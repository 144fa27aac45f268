/*
 * Loads the games of the activity's group category, passing 0 as the last argument, and shows them
 * in the list through a new PagedGameFeed. When nothing comes back, the empty view with the
 * empty_data text is shown instead.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PagedGameFeed;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadGameListTask extends AsyncTask<Void, Void, List<GameInfo>> {
	
	final DetailGroupGameActivity activity;

	LoadGameListTask(DetailGroupGameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading view is shown only when it exists and is GONE, so an INVISIBLE loading view
		// is left as it is.
		if (this.activity.loadingView != null
				&& this.activity.loadingView.getVisibility() == View.GONE) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected List<GameInfo> doInBackground(Void... params) {
		return GameApi.getGroupGameDetail(this.activity,
				this.activity.group.getCategoryId(), 0);
	}

	@Override
	protected void onPostExecute(List<GameInfo> result) {
		super.onPostExecute(result);
		this.activity.loadingView.setVisibility(View.GONE);
		// When this load serves a pull-to-refresh, the list is told the refresh has finished.
		if (this.activity.refreshing) {
			this.activity.gameListView.onRefreshComplete();
		}
		// An empty list is handled like null: no new adapter is set, so any earlier adapter stays
		// on the list.
		if (result != null && result.size() > 0) {
			this.activity.gameAdapter = new PagedGameFeed(this.activity,
					result, this.activity.group.getCategoryId(), 0);
			this.activity.gameListView
					.setAdapter(this.activity.gameAdapter);
		} else {
			this.activity.gameListView.setRefreshing(false);
			this.activity.emptyView.setVisibility(View.VISIBLE);
			this.activity.emptyTextView
					.setText(this.activity.getString(R.string.empty_data));
		}
	}
}
