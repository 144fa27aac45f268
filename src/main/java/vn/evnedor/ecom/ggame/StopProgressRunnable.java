/*
 * Runnable that stops the spinning of the event detail activity's progress wheel when run.
 */
package vn.evnedor.ecom.ggame;

class StopProgressRunnable implements Runnable {
	
	final EventDetailActivity activity;
	
	StopProgressRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.progressWheel.stopSpinning();
	}
}
