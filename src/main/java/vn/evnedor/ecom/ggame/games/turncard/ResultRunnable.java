/*
 * Holds one result string and, when run, passes it unchanged to the activity's showResult, so that
 * call happens on whichever thread runs it.
 */
package vn.evnedor.ecom.ggame.games.turncard;

/**
 * Brings a win from the draw thread to the UI thread.
 */
class ResultRunnable implements Runnable {
	final TurnCardGame activity;
	final String result;
	
	ResultRunnable(TurnCardGame activity, String result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void run() {
		activity.showResult(result);
	}
}
