/*
 * Measures every child at its natural width and at the available height, then uses the largest
 * width and height as one cell size for all children. It fills columns top to bottom and stores
 * contentWidth, which the base class uses to bound scrolling and flinging.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grid that scrolls horizontally: rows of the adapter fill columns top to bottom, as many
 * cells per column as fit the height (at least one), columns left to right.
 */
public class TwoWayGridView extends TwoWayAbsListView {
	private int rows = 1;
	private int cellWidth;
	private int cellHeight;

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After an adapter change, the children are rebuilt here, before anything is measured.
		if (dataChanged)
			fillChildren();
		int paddingV = getPaddingTop() + getPaddingBottom();
		// An UNSPECIFIED width lets each child take its natural width, because the columns may run
		// past the view.
		int freeWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		cellWidth = 0;
		cellHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			child.measure(getChildMeasureSpec(freeWidth, 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
			cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
			cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
		}
		int height = MeasureSpec.getSize(heightMeasureSpec) - paddingV;
		// For example, 500 px of height after padding with 120 px cells gives 4 rows. An
		// unspecified height, or no children, gives 1 row.
		rows = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || cellHeight == 0
				? 1 : Math.max(1, height / cellHeight);
		// Ceiling division: 10 children in 4 rows need 3 columns.
		int columns = (getChildCount() + rows - 1) / rows;
		contentWidth = columns * cellWidth;
		setMeasuredDimension(
				resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(rows * cellHeight + paddingV, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With 4 rows, index 5 goes to column 1, row 1.
			int left = getPaddingLeft() + (i / rows) * cellWidth;
			int top = getPaddingTop() + (i % rows) * cellHeight;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		// After the data shrinks, pulls the scroll back so no empty space is left past the last
		// column.
		if (getScrollX() > maxScrollX())
			scrollTo(maxScrollX(), 0);
	}
}
