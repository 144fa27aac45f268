/*
 * Fetches the DownloadInfo for the game id given to execute. The loading view is shown and the
 * game layout hidden while it runs. A non-null result is stored as activity.downloadInfo and
 * updateGameViews runs.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoadGroupTask extends AsyncTask<Integer, Void, DownloadInfo> {
	
	final EventDetailActivity activity;
	
	LoadGroupTask(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.activity.loadingView != null
				&& this.activity.loadingView.getVisibility() == View.GONE) {
			this.activity.loadingView.setVisibility(View.VISIBLE);
		}
		if (this.activity.gameLayout != null
				&& this.activity.gameLayout.getVisibility() == View.VISIBLE) {
			this.activity.gameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected DownloadInfo doInBackground(Integer... params) {
		// execute needs at least one Integer, because params[0] is read as the game id.
		return GameApi.getGameInfo(this.activity
				.getApplicationContext(), params[0]);
	}

	@Override
	protected void onPostExecute(DownloadInfo result) {
		super.onPostExecute(result);
		this.activity.loadingView.setVisibility(View.GONE);
		// On null the loading view is still hidden, but downloadInfo keeps its earlier value, and
		// this task does not show the game layout again.
		if (result != null) {
			this.activity.downloadInfo = result;
			this.activity.updateGameViews();
		}
	}
}
