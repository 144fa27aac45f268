package vn.evnedor.ecom.ggame;

/**
 * Hides the activity's download progress view when run.
 */
class HideProgressRunnable3 implements Runnable {
	final NotifyContentDetailActivity activity;
	
	HideProgressRunnable3(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadProgress.hide();
	}
}
