/*
 * Satisfies the Runnable interface with an empty run(), so passing it where a Runnable is accepted
 * has no visible effect.
 */
package vn.evnedor.ecom.ggame;

/**
 * Does nothing when run, and the activity reference is never used.
 */
class NotifyDetailNoOpRunnable implements Runnable {
	final NotifyContentDetailActivity activity;
	
	NotifyDetailNoOpRunnable(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
