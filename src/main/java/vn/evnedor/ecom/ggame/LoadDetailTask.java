/*
 * Fetches one game's download details in the background for a CommunicationDetailActivity, storing
 * the matching GameInfo on the activity along the way. onPreExecute swaps the loading view in and
 * the content out. onPostExecute hides the loading view and reveals the content only when details
 * arrive.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadDetailTask extends AsyncTask<Integer, DownloadInfo, DownloadInfo> {
	final CommunicationDetailActivity activity;

	LoadDetailTask(CommunicationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected DownloadInfo doInBackground(Integer... args) {
		// Only the first execute argument is used. The game itself is kept for the game card's tap.
		List<GameInfo> games = GameApi.getGamesByIds(activity, new int[] { args[0] });
		// With no matching game, activity.game keeps whatever value it had before.
		if (games.size() > 0) {
			activity.game = games.get(0);
		}
		return GameApi.getGameInfo(
				activity.getApplicationContext(),
				args[0]);
	}

	@Override
	protected void onPostExecute(DownloadInfo result) {
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);
		// On a null result the loading view is still hidden, but the content layout stays gone and
		// downloadInfo is not overwritten.
		if (result != null) {
			activity.downloadInfo = result;
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.showDownloadInfo();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if (activity.loadingView != null
				&& activity.loadingView.getVisibility() == View.GONE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
		if (activity.contentLayout != null
				&& activity.contentLayout.getVisibility() == View.VISIBLE) {
			activity.contentLayout.setVisibility(View.GONE);
		}
	}
}
