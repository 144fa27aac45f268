/*
 * Wraps one call, downloadProgress.hide() on the given activity, so it can be passed anywhere a
 * Runnable is accepted.
 */
package vn.evnedor.ecom.ggame;

/**
 * Hides the activity's download progress view when run.
 */
class NotifyDetailHideProgressRunnable implements Runnable {
	final NotifyContentDetailActivity activity;
	
	NotifyDetailHideProgressRunnable(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadProgress.hide();
	}
}
