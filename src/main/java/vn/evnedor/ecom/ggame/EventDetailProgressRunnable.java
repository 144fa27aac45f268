/*
 * Posted by updateDownloadStatus on each poll of a running download. The integer division
 * truncates, so 99 sets 356 rather than 356.4.
 */
package vn.evnedor.ecom.ggame;

/**
 * Uses the same wheel mapping as EventDetailPausedProgressRunnable, so 25 sets 90. The label reads "25 %".
 */
class EventDetailProgressRunnable implements Runnable {

	final EventDetailActivity activity;
	
	final int percent;
	
	EventDetailProgressRunnable(EventDetailActivity activity, int percent) {
		this.activity = activity;
		this.percent = percent;
	}
	
	@Override
	public void run() {
		this.activity.progressWheel.setProgress(360 * percent
				/ 100);
		this.activity.progressText.setText(percent
				+ " %");
	}
}
