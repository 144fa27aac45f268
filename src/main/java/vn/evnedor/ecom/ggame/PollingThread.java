package vn.evnedor.ecom.ggame;

/**
 * Calls poll on the activity's polling target every half second until setRunning(false) is called.
 */
class PollingThread extends Thread {
	final CommunicationDetailActivity activity;

	PollingThread(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	private volatile boolean running = true;

	public void setRunning(boolean isRunning) {
		running = isRunning;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		while (running) {
			activity.poll(activity.pollingTarget);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
