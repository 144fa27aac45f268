package vn.evnedor.ecom.ggame;

/**
 * run() has no effect, so posting this changes nothing on screen.
 */
class NoOpRunnable implements Runnable {

	final EventDetailActivity activity;
	
	NoOpRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
	}
}
