/*
 * Takes the activity at construction like the other event runnables, but its body is empty.
 */
package vn.evnedor.ecom.ggame;

/**
 * run() has no effect, so posting this changes nothing on screen.
 */
class EventDetailNoOpRunnable implements Runnable {

	final EventDetailActivity activity;
	
	EventDetailNoOpRunnable(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
	}
}
