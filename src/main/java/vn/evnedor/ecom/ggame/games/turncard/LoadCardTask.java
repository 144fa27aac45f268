/*
 * Fetches the turn-card configuration off the UI thread and builds the game view from it.
 * GameApi.getTurncardConfig runs in the background, and its result is wrapped in a RewardWheel. On
 * the UI thread the progress dialog closes, the start button becomes clickable, and the wheel is
 * cached in cardData so loadCardView can skip the fetch later. The new TurnCardView uses the width
 * and height captured at construction.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.games.turncard.view.TurnCardView;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.RewardWheel;

class LoadCardTask extends AsyncTask<Void, Void, RewardWheel> {

	final TurnCardGame activity;
	final float width;
	final float height;
	
	LoadCardTask(TurnCardGame activity, float width, float height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}
	
	protected RewardWheel loadCardData(Void... params) {
		return new RewardWheel(GameApi.getTurncardConfig(activity.getApplicationContext()));
	}
	
	protected void onCardLoaded(RewardWheel rw) {
		super.onPostExecute(rw);
		activity.progressDialog.dismiss();
		activity.startButton.setClickable(true);
		activity.cardData = rw;
		activity.cardView = new TurnCardView(activity.getApplicationContext() , width, height, activity.cardData);
		activity.contentLayout.addView(activity.cardView);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}

	@Override
	protected RewardWheel doInBackground(Void... params) {
		return loadCardData(params);
	}
	
	@Override
	protected void onPostExecute(RewardWheel result) {
		onCardLoaded(result);
	}

}
