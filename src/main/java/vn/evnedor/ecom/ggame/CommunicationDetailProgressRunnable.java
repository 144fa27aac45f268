/*
 * Posted from poll to the UI thread to show one download percentage on the activity's wheel and
 * text.
 */
package vn.evnedor.ecom.ggame;

class CommunicationDetailProgressRunnable implements Runnable {
	final CommunicationDetailActivity activity;
	/**
	 * 0 to 100, as computed in poll.
	 */
	final int progress;

	CommunicationDetailProgressRunnable(CommunicationDetailActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Maps a percentage to degrees, so 25 becomes 90. Integer division truncates, so 33
		// becomes 118.
		activity.progressWheel.setProgress(progress * 360 / 100);
		activity.progressText.setText(progress + " %");
	}
}
