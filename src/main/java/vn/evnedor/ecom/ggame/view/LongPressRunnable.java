package vn.evnedor.ecom.ggame.view;

import android.view.View;

class LongPressRunnable extends ApiAction implements Runnable {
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
			int longPressPosition = listView.pressedPosition;
			long id = listView.adapter.getItemId(listView.pressedPosition);
			boolean handled = false;
			// A long press goes through performItemClick, so it fires the normal item click.
			if (isStillValid() && !listView.dataChanged) {
				handled = listView.performItemClick(child, longPressPosition,
						id);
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
