/*
 * Posted by onDownloading while a download runs. On the UI thread it sets the wheel and the button
 * label from a percent between 0 and 100.
 */
package vn.evnedor.ecom.ggame;

class VideoPlayProgressRunnable implements Runnable {
	final int progress;
	final VideoPlayActivity activity;

	VideoPlayProgressRunnable(VideoPlayActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Same as the paused version without the prefix: 40 shows "40 %" and sets 144 degrees.
		String prefix = "";
		activity.downloadWheel.setProgress(progress * 360 / 100);
		activity.downloadButton.setText(prefix + progress + " %");
	}
}
