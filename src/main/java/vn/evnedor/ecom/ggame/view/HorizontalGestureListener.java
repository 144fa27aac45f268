/*
 * Forwards GestureDetector callbacks to HorizontialListView. Down and fling go to the list's own
 * handlers, and scrolls add to its scrollOffset and request a relayout. A confirmed single tap is
 * hit-tested against each child to fire the item click and selection listeners.
 */
package vn.evnedor.ecom.ggame.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontialListView list;

	HorizontalGestureListener(HorizontialListView list) {
		this.list = list;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return list.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return list.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (list) {
			// The horizontal distance accumulates under the list's lock, so several scroll events
			// before the next layout add up; vertical distance is ignored.
			list.scrollOffset += (int) distanceX;
		}
		list.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();

		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);

			// Only the first child containing the tap fires, at position firstPosition + 1 + i;
			// e.g. firstPosition 4 and the third child (i 2) give position 7.
			if (viewRect.contains((int) e.getX(),(int) e.getY())) {
				if (list.onItemClickListener != null) 
					list.onItemClickListener.onItemClick (list, 
								child, 
								list.firstPosition + 1 + i,
								list.adapter.getItemId(list.firstPosition + 1 + i));
					
				if (list.onItemSelectedListener != null)
					list.onItemSelectedListener.onItemSelected (list, 
								child, 
								list.firstPosition + 1 + i, 
								list.adapter.getItemId(list.firstPosition + 1 + i));
				
				break;
			}
		}

		return true;
	}

}
