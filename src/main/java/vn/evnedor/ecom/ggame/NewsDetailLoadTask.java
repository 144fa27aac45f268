package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Download thông tin tải xuống của game.
 */
class NewsDetailLoadTask extends AsyncTask<Integer, Void, DownloadInfo> {
	/**
	 * Loads download info for the game id in params[0] and shows the progress bar while it runs.
	 */
	final NewsDetailActivity activity;

	NewsDetailLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected DownloadInfo loadDetail(Integer... params) {
		return GameApi.getGameInfo(activity.getApplicationContext(), params[0]);
	}

	protected void onDetailLoaded(DownloadInfo result) {
		super.onPostExecute(result);
		// The progress bar hides on every result. Only a non-null result replaces gameInfo, shows
		// the download layout again and refreshes the download button.
		activity.loadingProgressBar.setVisibility(View.GONE);
		if (result != null) {
			activity.gameInfo = result;
			activity.downloadLayout.setVisibility(View.VISIBLE);
			activity.updateDownloadButton();
		}
	}

	@Override
	protected DownloadInfo doInBackground(Integer... params) {
		return loadDetail(params);
	}

	@Override
	protected void onPostExecute(DownloadInfo result) {
		onDetailLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Each view changes only if it is set and not already in the target state.
		if (activity.loadingProgressBar != null && activity.loadingProgressBar.getVisibility() == View.GONE)
			activity.loadingProgressBar.setVisibility(View.VISIBLE);
		if (activity.downloadLayout != null && activity.downloadLayout.getVisibility() == View.VISIBLE)
			activity.downloadLayout.setVisibility(View.GONE);
	}
}
