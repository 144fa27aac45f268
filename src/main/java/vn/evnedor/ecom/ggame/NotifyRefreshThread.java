package vn.evnedor.ecom.ggame;

/**
 * Asks the activity for the status of pendingDownloadId every half second. It stops once it reads
 * running as false.
 */
class NotifyRefreshThread extends Thread {
	final NotifyContentDetailActivity activity;
	
	private volatile boolean running = true;

	NotifyRefreshThread(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	public void setRunning(boolean run) {
		this.running = run;
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void run() {
		while (running) {
			activity.updateDownloadStatus(activity.pendingDownloadId);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
