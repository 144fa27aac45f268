package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Loads the play count of the game
 */
class PlayCountTask extends AsyncTask<Void, Void, Integer> {
	final TurnCardIntroFragment fragment;
	
	PlayCountTask(TurnCardIntroFragment fragment) {
		this.fragment = fragment;
	}
	
	protected Integer doInBackground(Void... params) {
		// The game id 2 matches the one StartGameTask checks.
		return GameApi.getGamePlayCount(2);
	}
	
	protected void onPostExecute(Integer playCount) {
		super.onPostExecute(playCount);
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (this.fragment.getActivity() == null) {
			return;
		}
		// Skipped if the layout has no play count view. A null count is formatted as the text
		// null.
		if(this.fragment.playCountText != null) {
			this.fragment.playCountText.setText(String.format("%s %d", this.fragment.getString(R.string.number_play), playCount));
		}		
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
