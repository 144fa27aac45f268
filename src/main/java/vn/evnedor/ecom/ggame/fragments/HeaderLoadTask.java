/*
 * Runs the first stage of the GroupGameFragment load. It resets headerGroups to an empty list,
 * fetches the header games in the background, and keeps them only when the result is non-empty. It
 * then always starts GameLoadTask, so that stage sees a non-null list.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameBrief;

class HeaderLoadTask extends AsyncTask<Void, Void, List<GameBrief>> {
	final GroupGameFragment owner;
	
	HeaderLoadTask(GroupGameFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.headerGroups = new ArrayList<GameBrief>();
	}
	
	protected List<GameBrief> loadHeaders(Void... params) {
		return GameApi.getItemHeaderGroups();
	}
	
	protected void showHeaders(List<GameBrief> result) {
		super.onPostExecute(result);
		// A null or empty result leaves the empty list set in onPreExecute.
		if (result != null && result.size() > 0) {
			owner.headerGroups = result;
		}
		new GameLoadTask(this).execute();
	}
	
	@Override
	protected List<GameBrief> doInBackground(Void... params) {
		return loadHeaders(params);
	}
	
	protected void onPostExecute(List<GameBrief> result) {
		showHeaders(result);
	}
}
