/*
 * While the list is still pressed, performs the pending item click for the row at motionPosition.
 * It then clears the pressed state of the list and the row if the click was performed or the data
 * had changed.
 */
package vn.evnedor.ecom.ggame.view;

import android.view.View;

class PressedStateResetter extends WindowAttachCheck implements Runnable {
	final TwoWayAbsListView listView;

	PressedStateResetter(TwoWayAbsListView view) {
		super(view);
		this.listView = view;
	}

	@Override
	public void run() {
		if (listView.isPressed()) {
			// A negative motionPosition skips the click entirely.
			if (listView.motionPosition >= 0) {
				int index = listView.motionPosition - listView.firstPosition;
				boolean perform = false;
				View child = listView.getChildAt(index);
				// The click fires only if the data has not changed and the row is still laid out.
				if (!listView.dataChanged) {
					if (isStillValid() && child != null) {
						perform = listView.performItemClick(child,
								listView.motionPosition, listView.motionItemId);
					}
					if (perform) {
						listView.setPressed(false);
						child.setPressed(false);
					}
				} else {
					listView.setPressed(false);
					if (child != null)
						child.setPressed(false);
				}
			}
		}
	}
}
