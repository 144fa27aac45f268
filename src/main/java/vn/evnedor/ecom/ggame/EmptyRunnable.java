/*
 * Runnable that keeps a reference to the activity and does nothing when run.
 */
package vn.evnedor.ecom.ggame;

class EmptyRunnable implements Runnable {
	final VideoPlayActivity activity;

	EmptyRunnable(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

	}
}
