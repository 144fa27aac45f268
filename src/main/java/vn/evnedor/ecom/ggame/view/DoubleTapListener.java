/*
 * On a double tap, passes the tap coordinates, truncated to whole pixels, to ScaleImageView.zoomAt
 * and then calls resetZoom, in that order.
 */
package vn.evnedor.ecom.ggame.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener 
{
	final ScaleImageView imageView;

	DoubleTapListener(ScaleImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		imageView.zoomAt((int) e.getX(), (int) e.getY());
		imageView.resetZoom();
		return super.onDoubleTap(e);
	}
}
