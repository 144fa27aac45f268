package vn.evnedor.ecom.ggame.view;

import android.view.View;

class LongPressRunnable extends WindowAttachCheck implements Runnable {
	final TwoWayAbsListView listView;

	LongPressRunnable(TwoWayAbsListView listView) {
		super(listView);
		this.listView = listView;
	}

	@Override
	public void run() {
		int index = listView.pressedPosition;
		View child = listView.getChildAt(index - listView.firstPosition);
		if (child != null) {
			boolean handled = false;
			// A long press goes to the grid's long-click handling (its OnLongClickListener), not to
			// the item click.
			if (isStillValid() && !listView.dataChanged) {
				handled = listView.performLongClick();
			}
			if (handled) {
				// Sets -1 when the press was handled, otherwise 2, marking the touch done.
				listView.touchMode = -1;
				listView.setPressed(false);
				child.setPressed(false);
			} else
				listView.touchMode = 2;
		}
	}

}
