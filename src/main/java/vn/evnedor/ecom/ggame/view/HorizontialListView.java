/*
 * Lays out adapter rows side by side and scrolls them by moving children rather than scrolling the
 * view. Each onLayout compares the wanted scrollOffset with currentX from the last layout. It
 * drops rows that will be fully off screen into a recycle queue, adds rows to fill any gap, and
 * places all children from displayOffset. Flings run on a Scroller that each layout reads, and
 * layoutRequester keeps layouts coming until the scroller finishes. reset, onLayout and the fling
 * start share the lock on the view.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A horizontally scrolling list that keeps only the visible rows as children and reuses the
 * ones that scroll out. Gestures come through HorizontalGestureListener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/**
	 * onLayout reads and clears this, rebuilding all children while keeping scrollOffset.
	 */
	boolean dataChanged;
	/** The x the gestures ask for; the next layout scrolls to it. */
	int scrollOffset;
	/** One before the adapter position of the first child. */
	int firstPosition = -1;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;

	/**
	 * The adapter position of the next row to add on the right, one past the last child.
	 */
	private int lastPosition;
	/**
	 * The scrollOffset at the last layout; its difference from scrollOffset is how far the
	 * children move.
	 */
	private int currentX;
	/**
	 * The largest allowed scrollOffset. It stays unknown (Integer.MAX_VALUE) until the last
	 * adapter row has been added.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * The x of the first child's left edge.
	 */
	private int displayOffset;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Views taken out of layout, handed to getView as convertView.
	 */
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final AdapterDataObserver observer = new AdapterDataObserver(this);
	private final LayoutRequester layoutRequester = new LayoutRequester(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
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
		// Existing children belong to the old adapter, so all scroll state starts over.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the row at position is in view; the rows are taken as wide as the first. */
	@Override
	public void setSelection(int position) {
		// Before the first layout there are no children, so the call does nothing.
		View first = getChildAt(0);
		if (first == null)
			return;
		int width = first.getMeasuredWidth();
		scroller.forceFinished(true);
		// With rows 100 wide, a view 300 wide and offset 0, position 5 sets scrollOffset to 300 so
		// the row's right edge meets the view's right edge. Position 1 at offset 300 sets it to
		// 100.
		if (position * width < scrollOffset)
			scrollOffset = position * width;
		else if ((position + 1) * width > scrollOffset + getWidth())
			scrollOffset = (position + 1) * width - getWidth();
		requestLayout();
	}

	synchronized void reset() {
		firstPosition = -1;
		lastPosition = 0;
		displayOffset = 0;
		currentX = 0;
		scrollOffset = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		// Children are dropped without going into the recycle queue.
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null)
			return;
		if (dataChanged) {
			int oldX = scrollOffset;
			reset();
			scrollOffset = oldX;
			dataChanged = false;
		}
		// Advances a running fling and takes its current x as the new target.
		if (scroller.computeScrollOffset())
			scrollOffset = scroller.getCurrX();
		if (scrollOffset <= 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		if (scrollOffset >= maxX) {
			scrollOffset = maxX;
			scroller.forceFinished(true);
		}
		// If currentX is 200 and scrollOffset is 260, dx is -60 and every child moves 60 to the
		// left.
		int dx = currentX - scrollOffset;
		removeHidden(dx);
		fill(dx);
		place(dx);
		currentX = scrollOffset;
		if (!scroller.isFinished())
			post(layoutRequester);
	}

	private void removeHidden(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 after the move is fully hidden.
		// displayOffset grows by its width so the next child takes its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fill(int dx) {
		View last = getChildAt(getChildCount() - 1);
		int edge = last != null ? last.getRight() : 0;
		// Adds rows on the right until they reach past the view's width or the adapter runs out.
		while (edge + dx < getWidth() && lastPosition < adapter.getCount()) {
			View child = add(lastPosition, -1);
			edge += child.getMeasuredWidth();
			if (lastPosition == adapter.getCount() - 1)
				maxX = Math.max(0, currentX + edge - getWidth());
			lastPosition++;
		}
		View first = getChildAt(0);
		edge = first != null ? first.getLeft() : 0;
		// firstPosition is the row just before the first child, so it is inserted at index 0 and
		// displayOffset moves left by its width.
		while (edge + dx > 0 && firstPosition >= 0) {
			View child = add(firstPosition, 0);
			edge -= child.getMeasuredWidth();
			firstPosition--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private View add(int position, int index) {
		// poll returns null when the queue is empty, which lets the adapter create a new view.
		View child = adapter.getView(position, recycled.poll(), this);
		LayoutParams lp = child.getLayoutParams();
		if (lp == null)
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addViewInLayout(child, index, lp, true);
		// A row may be at most as wide as the view, and is given the view's full height exactly.
		child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, lp.width),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
		return child;
	}

	private void place(int dx) {
		if (getChildCount() == 0)
			return;
		// Applies the move to the first child's left edge; the other children follow it in order.
		displayOffset += dx;
		int left = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, 0, left + width, child.getMeasuredHeight());
			left += width;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see each event first, and the gesture detector sees every event too; either one
		// handling it counts.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		// Stops a fling on touch, and returns true so the detector keeps reporting the rest of the
		// gesture.
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a leftward swipe (negative velocityX) must raise
			// scrollOffset. The range is 0 to maxX, which is unbounded until the last row is
			// known.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		// The layout this requests starts reading the scroller, and onLayout's repost keeps the
		// fling moving.
		requestLayout();
		return true;
	}
}
