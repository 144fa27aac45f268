/*
 * Sends a finished round's result through GameApi.sendTurncardWinner on a background thread. It
 * overrides no UI-thread callback, so nothing on screen reports the outcome.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class SaveScoreTask extends AsyncTask<Void, Void, Void> {
	final TurnCardGame activity;
	final String score;
	
	SaveScoreTask(TurnCardGame activity, String score) {
		this.activity = activity;
		this.score = score;
	}
	
	protected Void saveScore(Void... params) {
		GameApi.sendTurncardWinner(activity.getApplicationContext(), score);
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return saveScore(params);
	}
	
}
