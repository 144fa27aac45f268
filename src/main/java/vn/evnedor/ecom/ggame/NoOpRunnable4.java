package vn.evnedor.ecom.ggame;

class NoOpRunnable4 implements Runnable {
	final CommunicationDetailActivity activity;

	NoOpRunnable4(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing, and the activity field is never read.
	 */
	@Override
	public void run() {
		// no-op
	}
}
