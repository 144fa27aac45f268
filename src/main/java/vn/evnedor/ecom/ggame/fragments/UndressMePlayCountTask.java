/*
 * Loads a play count on a worker thread and shows it in the intro fragment's label on the UI
 * thread. doInBackground forwards to loadPlayCount and onPostExecute to showPlayCount; unlike the
 * login tasks, no dialog is shown and onPreExecute adds nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Fetches the play count for game id 1 off the main thread and writes it into the fragment's
 * counter label.
 */
class UndressMePlayCountTask extends AsyncTask<Void, Void, Integer> {
	final UndressMeIntroFragment fragment;
	
	UndressMePlayCountTask(UndressMeIntroFragment fragment){
		this.fragment = fragment;
	}
	
	protected Integer loadPlayCount(Void... params) {
		return GameApi.getGamePlayCount(1);
	}

	protected void showPlayCount(Integer result) {
		// Reached through onPostExecute, so this runs on the UI thread, where setting the label's
		// text is allowed.
		super.onPostExecute(result);
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// With no label the count is dropped; otherwise the text reads as the number_play string,
		// a space, then the count.
		if(fragment.playCountText != null){
			fragment.playCountText.setText(String.format("%s %d", fragment.getString(R.string.number_play), result));
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadPlayCount(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showPlayCount(result);
	}

	@Override
	protected void onPreExecute() {
		// Only the base step runs; the label keeps its old text until the count arrives.
		super.onPreExecute();
	}

}
