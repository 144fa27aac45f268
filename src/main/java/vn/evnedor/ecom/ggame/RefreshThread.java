package vn.evnedor.ecom.ggame;

class RefreshThread extends Thread {
	
	private volatile boolean running = true;
	
	final EventDetailActivity activity;
	
	RefreshThread(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void run() {
		// activity.currentDownload is read again on every pass (every half second), so the loop
		// follows changes to it. It stops at the check after setRunning(false).
		while (this.running) {
			this.activity.updateDownloadStatus(this.activity.currentDownload);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
