/*
 * Lets onDownloading, which runs off the UI thread, pass updateDownloadButton to runOnUiThread
 * once pendingDownloadId has been reset.
 */
package vn.evnedor.ecom.ggame;

/** Runs updateDownloadButton on the UI thread once a download has ended. */
class VideoDownloadButtonRunnable implements Runnable {
	final VideoPlayActivity activity;

	VideoDownloadButtonRunnable(VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateDownloadButton();
	}
}
