package vn.evnedor.ecom.ggame;

/**
 * Calls updateProgressViews every half second until setRunning(false) is called.
 */
class DownloadPollingThread extends Thread {

	private volatile boolean running = true;
	
	final DownloadManagerActivity activity;
	
	DownloadPollingThread(DownloadManagerActivity activity) {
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
		// The flag is checked only between calls, so stopping waits for the current call to
		// return; an interrupt cuts the pause short.
		while (this.running) {
			this.activity.updateProgressViews();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
