/*
 * Starts the activity's progress wheel spinning on whichever thread runs it.
 */
package vn.evnedor.ecom.ggame;

class RefreshRunnable implements Runnable {
	final CommunicationDetailActivity activity;

	RefreshRunnable(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressWheel.startSpinning();
	}
}
