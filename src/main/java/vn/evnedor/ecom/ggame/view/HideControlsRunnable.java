/*
 * Wraps VideoControllerView.hide in a Runnable that can be passed around as one object.
 */
package vn.evnedor.ecom.ggame.view;

/** Hides the play controls once their showing time is up. */
class HideControlsRunnable implements Runnable {
	final VideoControllerView controller;

	HideControlsRunnable(VideoControllerView controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.hide();
	}
}
