/*
 * A Runnable bound to a CommunicationDetailActivity that changes nothing in it when run.
 */
package vn.evnedor.ecom.ggame;

class CommunicationDetailNoOpRunnable implements Runnable {
	final CommunicationDetailActivity activity;

	CommunicationDetailNoOpRunnable(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing, and the activity field is never read.
	 */
	@Override
	public void run() {
		// no-op
	}
}
