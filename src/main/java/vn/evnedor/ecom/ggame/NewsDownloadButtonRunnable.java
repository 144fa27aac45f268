/*
 * Posted last by updateDownloadStatus, after pendingDownloadId is reset, so the pending check in
 * updateDownloadButton lets the label update.
 */
package vn.evnedor.ecom.ggame;

/** Runs updateDownloadButton on the UI thread once a download has ended. */
class NewsDownloadButtonRunnable implements Runnable {
	final NewsDetailActivity activity;

	NewsDownloadButtonRunnable(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateDownloadButton();
	}
}
