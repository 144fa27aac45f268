package vn.evnedor.ecom.ggame.view;

/**
 * A Runnable that asks the horizontal list for a new layout when run.
 */
class LayoutRequester implements Runnable {
	final HorizontialListView list;

	LayoutRequester(HorizontialListView list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.requestLayout();
	}
}
