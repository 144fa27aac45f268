/*
 * Asks GameApi on a worker thread whether the turn-card game may be played, passing the same game
 * number 2 that PlayCountTask uses. It then opens TurnCardGame or shows updateWarningDialog.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.games.turncard.TurnCardGame;
import vn.evnedor.ecom.ggame.instances.GameApi;

class StartGameTask extends AsyncTask<Void, Void, Boolean> {
	final TurnCardIntroFragment fragment;
	StartGameTask(TurnCardIntroFragment f) {
		this.fragment = f;
	}

	protected Boolean doInBackground(Void... params) {
		Boolean result = GameApi.checkGamePlayValid(this.fragment.getActivity(), 2);
		return result;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Closed before the activity check, so the loading dialog shown in onPreExecute never
		// outlives the task.
		this.fragment.loadingDialog.dismiss();
		// A fragment that left its screen during the check has no activity: nothing more is shown.
		if (this.fragment.getActivity() == null) {
			return;
		}
		if(result) {
			Intent gameIntent = new Intent(this.fragment.getActivity(), TurnCardGame.class);
			this.fragment.startActivity(gameIntent);
		} else {
			//not enough points
			this.fragment.updateWarningDialog.show();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.loadingDialog.show();
	}
}
