package vn.evnedor.ecom.ggame;

/**
 * Uses the same wheel mapping as PausedProgressRunnable, so 25 sets 90. The label reads "25 %".
 */
class ProgressRunnable implements Runnable {

	final EventDetailActivity activity;
	
	final int percent;
	
	ProgressRunnable(EventDetailActivity activity, int percent) {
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
