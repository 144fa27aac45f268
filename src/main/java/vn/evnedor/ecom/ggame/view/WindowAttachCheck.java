/*
 * Stores the attach count read when a check is posted. isStillValid compares it with the current
 * count, which changes once the view has been attached to a window again.
 */
package vn.evnedor.ecom.ggame.view;

/**
 * Base of the grid's delayed press checks: a check posted before the view left its window is no
 * longer valid when it runs.
 */
class WindowAttachCheck {
	final TwoWayAbsListView owner;
	private int attachCount;

	WindowAttachCheck(TwoWayAbsListView owner) {
		this.owner = owner;
	}

	void rememberState() {
		attachCount = owner.windowAttachCount();
	}

	boolean isStillValid() {
		return owner.windowAttachCount() == attachCount;
	}
}
