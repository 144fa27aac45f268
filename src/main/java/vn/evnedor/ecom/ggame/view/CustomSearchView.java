/*
 * Checks each released touch against the compound drawables' edges. A hit goes to the listener and
 * is consumed. Any other touch goes to EditText as usual.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box whose compound drawables can be tapped: a tap released on one of them is reported
 * to the DrawableClickListener as the side it sits on (the clear icon is the right one).
 */
public class CustomSearchView extends EditText {
	private DrawableClickListener drawableClickListener;

	public CustomSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		drawableClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release is hit-tested. Down and move events still reach EditText.
		if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			Edge edge = drawableAt((int) event.getX(), (int) event.getY());
			if (edge != null) {
				drawableClickListener.onDrawableClick(edge);
				// Returning true keeps EditText from handling this release.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private Edge drawableAt(int x, int y) {
		Drawable[] d = getCompoundDrawables(); // left, top, right, bottom
		// Right is checked first, so a tap that also falls in the left, top or bottom zone counts
		// as right. With width 400, right padding 10 and a 48-wide icon, any x from 342 up hits
		// it.
		if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width())
			return Edge.RIGHT;
		if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width())
			return Edge.LEFT;
		if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height())
			return Edge.TOP;
		if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height())
			return Edge.BOTTOM;
		return null;
	}
}
