package vn.evnedor.ecom.ggame;

/**
 * Stops the progress wheel spinning. This touches a view, so it runs on the UI thread.
 */
class HideProgressRunnable implements Runnable {
	
	final EventDetailActivity activity;
	
	HideProgressRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.progressWheel.stopSpinning();
	}
}
