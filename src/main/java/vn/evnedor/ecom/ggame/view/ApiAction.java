package vn.evnedor.ecom.ggame.view;

/**
 * Base of the grid's delayed press checks: a check posted before the view left its window is no
 * longer valid when it runs.
 */
class ApiAction {
	final TwoWayAbsListView owner;
	private int attachCount;

	ApiAction(TwoWayAbsListView owner) {
		this.owner = owner;
	}

	void rememberState() {
		attachCount = owner.windowAttachCount();
	}

	boolean isStillValid() {
		return owner.windowAttachCount() == attachCount;
	}
}
