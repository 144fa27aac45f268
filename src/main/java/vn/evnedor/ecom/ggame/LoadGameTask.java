/*
 * Looks up one game by the id given to execute, wrapped in a one-element id array. The game layout
 * stays hidden while loading and whenever no game comes back. A found game is stored in
 * activity.game, and then the layout is shown and updateGameViews runs.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadGameTask extends
		AsyncTask<Integer, Void, GameInfo> {

	final EventDetailActivity activity;
	
	LoadGameTask(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.gameLayout.setVisibility(View.GONE);
	}

	@Override
	protected GameInfo doInBackground(Integer... params) {
		List<GameInfo> list = GameApi.getGamesByIds(
				this.activity, new int[] { params[0] });
		// Only the first entry is used, and an empty list gives null, which keeps the layout
		// hidden.
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	protected void onPostExecute(GameInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			this.activity.game = result;
			this.activity.gameLayout.setVisibility(View.VISIBLE);
			this.activity.updateGameViews();
		} else {
			this.activity.gameLayout.setVisibility(View.GONE);
		}
	}
}
