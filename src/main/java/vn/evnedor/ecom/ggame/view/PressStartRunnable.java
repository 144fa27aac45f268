/*
 * Runs after a touch-down on a TwoWayAbsListView item to show the pressed state. It moves
 * touchMode from down to tap, presses the child and the list, and positions the selector. For
 * long-clickable lists it also starts the selector transition and schedules a LongPressRunnable
 * after the long-press timeout.
 */
package vn.evnedor.ecom.ggame.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class PressStartRunnable implements Runnable {
	final TwoWayAbsListView listView;

	PressStartRunnable(TwoWayAbsListView view) {
		this.listView = view;
	}

	@Override
	public void run() {
		// touch modes: 0 = down, 1 = tap, 2 = done
		if (listView.touchMode == 0) {
			listView.touchMode = 1;
			View child = listView.getChildAt(listView.pressedPosition
					- listView.firstPosition);
			// Children that contain focusable views are not pressed here, and touchMode then stays
			// at tap.
			if (child != null && !child.hasFocusable()) {
				listView.touchOffset = 0;
				if (!listView.dataChanged) {
					listView.removeTapCallback();
					child.setPressed(true);
					listView.positionSelector(child);
					listView.setPressed(true);
					int longPressTimeout = ViewConfiguration
							.getLongPressTimeout();
					final boolean longClickable = listView.isLongClickable();

					if (listView.selector != null) {
						Drawable d = listView.selector.getCurrent();
						if (d != null && d instanceof TransitionDrawable) {
							if (longClickable)
								((TransitionDrawable) d)
										.startTransition(longPressTimeout);
							else
								((TransitionDrawable) d).resetTransition();
						}
					}

					if (longClickable) {
						// One LongPressRunnable is created lazily and reused across presses.
						if (listView.longPressRunnable == null)
							listView.longPressRunnable = new LongPressRunnable(
									listView);

						listView.longPressRunnable.rememberState();
						listView.postDelayed(listView.longPressRunnable,
								longPressTimeout);
					} else {
						// Without long-click support, the touch moves straight to done.
						listView.touchMode = 2;
					}
				} else
					listView.touchMode = 2;
			}
		}
	}
}
