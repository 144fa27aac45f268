/*
 * Holds the activity it was given at construction, and each run() makes one call to its
 * showDownloadInfo.
 */
package vn.evnedor.ecom.ggame;

/** Runs showDownloadInfo on the UI thread once a download has ended. */
class DownloadInfoRunnable implements Runnable {
	final CommunicationDetailActivity activity;

	DownloadInfoRunnable(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDownloadInfo();
	}
}
