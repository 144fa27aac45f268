package vn.evnedor.ecom.ggame;

/**
 * Does nothing when run, and the activity reference is never used.
 */
class NoOpRunnable3 implements Runnable {
	final NotifyContentDetailActivity activity;
	
	NoOpRunnable3(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
