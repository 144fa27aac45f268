/*
 * Refreshes the controller's times and seek bar, then posts itself again one second later, but
 * only while the controller is still attached. hide also removes it, so detaching ends the loop.
 */
package vn.evnedor.ecom.ggame.view;

/** Updates the controls' times and seek bar every second while they are shown. */
class UpdateControlsRunnable implements Runnable {
	final VideoControllerView controller;

	UpdateControlsRunnable(VideoControllerView controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.updateProgress();
		if (controller.getParent() != null)
			controller.handler.postDelayed(this, 1000);
	}
}
