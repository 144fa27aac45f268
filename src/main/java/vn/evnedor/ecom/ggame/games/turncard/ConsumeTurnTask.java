/*
 * Runs a server check before every round after the first, and starts the round only if the check
 * passes. While the progress dialog shows, GameApi.checkGamePlayValid runs on a background thread
 * with the application context and 2. Back on the UI thread the dialog closes, and a false result
 * shows notEnoughDialog. A true result reloads the score text from UserStore and repeats the start
 * steps of TurnCardGame.startGame.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserStore;

class ConsumeTurnTask extends AsyncTask<Void, Void, Boolean> {
	final TurnCardGame activity;
	
	ConsumeTurnTask(TurnCardGame activity) {
		this.activity = activity;
	}
	
	protected Boolean consumeTurn(Void... params) {
		return GameApi.checkGamePlayValid(activity.getApplicationContext(), 2);
	}
	
	protected void onTurnConsumed(Boolean res) {
		super.onPostExecute(res);
		activity.progressDialog.dismiss();
		if (!res) {
			activity.notEnoughDialog.show();
			return;
		}
		// Restart game
		activity.scoreText.setText(String.format(activity.getString(R.string.turn_card_score), 
				(new UserStore(activity.getApplicationContext())).getUser().getScore()));
		activity.cardView.restartTurn();
		activity.cardView.setRunning(true);
		activity.startButton.setClickable(false);
		activity.cardView.setTurnCardCallback(activity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return consumeTurn(params);
	}
	
	@Override
	protected void onPostExecute(Boolean res) {
		onTurnConsumed(res);
	}
}
