/*
 * Shows a download percentage on the activity. The downloadProgress view gets the value in
 * degrees, and percentText gets the number followed by " %".
 */
package vn.evnedor.ecom.ggame;

class NotifyDetailProgressRunnable implements Runnable {
	final NotifyContentDetailActivity activity;

	final int percent;

	NotifyDetailProgressRunnable(NotifyContentDetailActivity activity, int percent) {
		this.activity = activity;
		this.percent = percent;
	}

	@Override
	public void run() {
		// percent from 0 to 100 is scaled to 0 to 360, so 25 gives 90. Integer division truncates,
		// so 1 gives 3.
		activity.downloadProgress.setProgress(percent * 360 / 100);
		// For example, 25 shows "25 %".
		activity.percentText.setText(percent + " %");
	}
}
