/*
 * Holds the EventDetailActivity it was given and, when run, calls only its updateGameViews, with
 * no checks and no other state.
 */
package vn.evnedor.ecom.ggame;

/** Runs updateGameViews on the UI thread once a download has ended. */
class GameViewsRunnable implements Runnable {
	final EventDetailActivity activity;

	GameViewsRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateGameViews();
	}
}
