/*
 * Posted by updateDownloadStatus for a paused download. It sets the wheel to the percent scaled to
 * degrees and marks the label as paused, so 40 gives 144 and "paused 40 %".
 */
package vn.evnedor.ecom.ggame;

class EventDetailPausedProgressRunnable implements Runnable {
	
	final EventDetailActivity activity;
	
	final int percent;
	
	EventDetailPausedProgressRunnable(EventDetailActivity activity, int percent) {
		this.activity = activity;
		this.percent = percent;
	}
	
	@Override
	public void run() {
		// Percent maps to wheel degrees with multiplication first, so 50 gives 180 and 33 gives
		// 118.
		this.activity.progressWheel.setProgress(360 * percent
				/ 100);
		this.activity.progressText.setText("paused " + percent + " %");
	}
}
