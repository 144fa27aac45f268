/*
 * Posted by updateDownloadStatus for any ending status other than success. It only touches the
 * activity's progressWheel.
 */
package vn.evnedor.ecom.ggame;

/**
 * Stops the progress wheel spinning. This touches a view, so it runs on the UI thread.
 */
class EventDetailHideProgressRunnable implements Runnable {
	
	final EventDetailActivity activity;
	
	EventDetailHideProgressRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.progressWheel.stopSpinning();
	}
}
