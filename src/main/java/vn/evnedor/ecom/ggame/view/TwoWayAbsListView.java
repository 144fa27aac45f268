/*
 * Owns the adapter, the horizontal scroll offset and a small touch-state machine. A down on an
 * enabled row records pressedPosition and posts PressStartRunnable. Moving past the slop switches
 * to scrolling and cancels the press. An up on a pressed row stores motionPosition and
 * motionItemId, shows the selector and posts PressedStateResetter. Scrolling is bounded by
 * maxScrollX, which comes from the contentWidth the subclass measures. Flings run in the Scroller
 * and advance in computeScroll.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * The touch and scroll engine of the two-way grid: one child per adapter row, scrolled
 * horizontally by drag and fling; a tap presses the row (PressStartRunnable) and clicks it after
 * the pressed-state time (PressedStateResetter). Subclasses measure and place the children and
 * set contentWidth.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {
	// touch modes: -1 = rest, 0 = down, 1 = tap, 2 = done waiting, 3 = scrolling
	static final int TOUCH_MODE_SCROLL = 3;

	ListAdapter adapter;
	/**
	 * Set by setAdapter. While it is set, downs press nothing and ups click nothing, because the
	 * children may not match adapter positions yet.
	 */
	boolean dataChanged;
	/** Adapter position of the first child; every row is a child, so 0. */
	int firstPosition;
	/**
	 * Stays -1 until a down lands on an enabled row, and is not reset after the gesture.
	 */
	int pressedPosition = -1;
	int touchMode = -1;
	/** Position and id of the row the delayed click goes to. */
	int motionPosition = -1;
	long motionItemId;
	/** Layout mode; 0 = normal. */
	int touchOffset;
	Drawable selector;
	LongPressRunnable longPressRunnable;
	/**
	 * The total width of all columns without padding, written by the subclass during measure.
	 */
	int contentWidth;

	private PressStartRunnable pressStartRunnable;
	private PressedStateResetter clickRunnable;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	/**
	 * downX is where the gesture started, for the slop test. lastX is the previous event's x, used
	 * for incremental scrolling.
	 */
	private float downX;
	private float lastX;

	/**
	 * Registered only on the current adapter, so a replaced adapter no longer reaches this view.
	 */
	private final DataSetObserver observer = new GridDataObserver(this);

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
		// The callback lets the selector invalidate this view; verifyDrawable accepts it as one of
		// this view's drawables.
		selector.setCallback(this);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		// Drops the old children, the scroll offset and any running fling. The new children are
		// built in the next measure, because dataChanged is set.
		removeAllViews();
		scroller.forceFinished(true);
		scrollTo(0, 0);
		dataChanged = true;
		requestLayout();
	}

	/**
	 * Makes one child per adapter row, reusing the old children as convert views.
	 */
	void fillChildren() {
		// With no adapter the count is 0, and the grid ends up with no children.
		int count = adapter == null ? 0 : adapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			// Old children are reused by index only when the adapter has a single view type, so a
			// convert view cannot be of the wrong type. Otherwise getView gets null.
			View convert = i < old.length && adapter.getViewTypeCount() == 1 ? old[i] : null;
			View child = adapter.getView(i, convert, this);
			LayoutParams lp = child.getLayoutParams();
			// addViewInLayout with true adds the child without requesting another layout, since
			// this runs inside measure.
			addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
		}
		firstPosition = 0;
		dataChanged = false;
	}

	/**
	 * Exposes the attach count to WindowAttachCheck, which compares it before and after a post.
	 */
	int windowAttachCount() {
		return getWindowAttachCount();
	}

	void removeTapCallback() {
		removeCallbacks(pressStartRunnable);
	}

	/**
	 * The selector gets the child's content coordinates. dispatchDraw paints it before the
	 * children, so it sits behind the pressed row.
	 */
	void positionSelector(View child) {
		if (selector != null)
			selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
		invalidate();
	}

	int maxScrollX() {
		// For example, contentWidth 900 with padding 10 + 10 in a 600 px view gives 320. Content
		// narrower than the view gives 0, so the grid does not scroll.
		return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
	}

	/**
	 * The adapter position of the child under the point (view coordinates), or -1.
	 */
	public int pointToPosition(int x, int y) {
		// Children are placed in content coordinates, so the touch is shifted by the scroll. With
		// scroll 200, a tap at x 50 tests against x 250.
		x += getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom())
				return firstPosition + i;
		}
		return -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children that take the touch themselves still let a horizontal drag scroll the grid.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recorded here because onTouchEvent does not see the down when a child takes it.
			downX = lastX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > touchSlop) {
			startScrolling();
			lastX = ev.getX();
			// Returning true takes the rest of the gesture away from the child, and onTouchEvent
			// then keeps scrolling from lastX.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A disabled grid still consumes touches when it is clickable, but acts on none of them.
		if (!isEnabled())
			return isClickable() || isLongClickable();
		// One tracker per gesture; up and cancel recycle it. After a steal by
		// onInterceptTouchEvent, the first event here is a move.
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			if (!scroller.isFinished()) {
				// A touch that stops a fling does not press a row.
				scroller.abortAnimation();
				// Mode goes straight to scrolling, so the next moves drag without waiting for the
				// slop.
				touchMode = TOUCH_MODE_SCROLL;
				break;
			}
			int position = pointToPosition((int) x, (int) ev.getY());
			touchMode = -1;
			// A disabled row, or any down while dataChanged is set, leaves the mode at -1, and the
			// up then neither clicks nor flings.
			if (position >= 0 && !dataChanged && adapter.isEnabled(position)) {
				touchMode = 0;
				pressedPosition = position;
				if (pressStartRunnable == null)
					pressStartRunnable = new PressStartRunnable(this);
				// PressStartRunnable waits for the tap timeout; startScrolling removes it if the
				// finger passes the slop first.
				postDelayed(pressStartRunnable, ViewConfiguration.getTapTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode != TOUCH_MODE_SCROLL && Math.abs(x - downX) > touchSlop)
				startScrolling();
			if (touchMode == TOUCH_MODE_SCROLL)
				scrollTo(Math.max(0, Math.min(maxScrollX(), getScrollX() + (int) (lastX - x))), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			// Modes 0 to 2 mean a row was taken on the down and no scroll began, so the up becomes
			// a click.
			if (touchMode == 0 || touchMode == 1 || touchMode == 2) {
				clearPressCallbacks();
				// The child index is the adapter position minus firstPosition; getChildAt gives
				// null if that row no longer exists.
				View child = getChildAt(pressedPosition - firstPosition);
				if (child != null && !dataChanged && adapter.isEnabled(pressedPosition)) {
					// Shows the press for the pressed-state time, then clicks.
					motionPosition = pressedPosition;
					motionItemId = adapter.getItemId(pressedPosition);
					child.setPressed(true);
					positionSelector(child);
					setPressed(true);
					if (clickRunnable == null)
						clickRunnable = new PressedStateResetter(this);
					// Records the attach count before posting, so the delayed click can tell
					// whether the view was detached in the meantime.
					clickRunnable.rememberState();
					postDelayed(clickRunnable, ViewConfiguration.getPressedStateDuration());
				}
			} else if (touchMode == TOUCH_MODE_SCROLL) {
				// Units of 1000 give pixels per second, capped at maxFlingVelocity.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getXVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					// The velocity is negated because a leftward fling (negative) must move toward
					// larger scrollX. The fling stays within 0 and maxScrollX.
					scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScrollX(), 0, 0);
					invalidate();
				}
			}
			touchMode = -1;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel clears both the pending press and the shown one, and never clicks.
			clearPressCallbacks();
			unpress();
			touchMode = -1;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private void clearPressCallbacks() {
		removeTapCallback();
		removeCallbacks(longPressRunnable);
	}

	private void unpress() {
		setPressed(false);
		View child = getChildAt(pressedPosition - firstPosition);
		if (child != null)
			child.setPressed(false);
	}

	private void startScrolling() {
		touchMode = TOUCH_MODE_SCROLL;
		clearPressCallbacks();
		unpress();
		// Stops parents, such as a vertical scroller, from taking the gesture once it is a
		// horizontal drag.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void computeScroll() {
		// Moves the fling one step per frame; invalidate asks for the next frame until the
		// Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The selector is drawn only while the grid is pressed, and before the children so they
		// cover it.
		if (selector != null && isPressed())
			selector.draw(canvas);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Only the touched row is pressed, not every child.
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Keeps the selector's look in step with this view's pressed state.
		if (selector != null)
			selector.setState(getDrawableState());
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this, invalidate calls from the selector would be ignored.
		return who == selector || super.verifyDrawable(who);
	}
}
