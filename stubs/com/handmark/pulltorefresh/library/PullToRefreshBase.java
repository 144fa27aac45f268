// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library),
// which is not served here. Written from this app's callers: a vertical container with a label row
// above a real scrolling view. Pulling down at the top and letting go past the mark, or
// setRefreshing(true), starts a refresh that calls the OnRefreshListener; onRefreshComplete() or
// setRefreshing(false) ends it. The callers call setRefreshing(false) to stop the indicator after an
// empty or offline load, so false ends a refresh here and never starts one.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView labelView;
	private OnRefreshListener<T> listener;
	/**
	 * The labels start as null here, so a label that is never set shows as empty text; the library
	 * starts them with its own pull, release and refreshing strings.
	 */
	private CharSequence pullLabel, releaseLabel, refreshingLabel;
	private boolean refreshing, pulling;
	private float downY;

	PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		labelView = new TextView(context);
		labelView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		labelView.setPadding(pad, pad, pad, pad);
		labelView.setVisibility(GONE);
		addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.refreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		if (refreshing) labelView.setText(label);
	}

	/**
	 * Here false only ends a refresh. In the library the argument only says whether to scroll the
	 * header into view, and a refresh starts either way.
	 */
	public final void setRefreshing(boolean doRefresh) {
		if (!doRefresh) {
			onRefreshComplete();
		} else if (!refreshing) {
			refreshing = true;
			labelView.setText(refreshingLabel);
			labelView.setVisibility(VISIBLE);
			if (listener != null) listener.onRefresh(this);
		}
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = false;
		labelView.setVisibility(GONE);
	}

	private float pullDistance(MotionEvent event) {
		return event.getY() - downY;
	}

	private boolean pastMark(MotionEvent event) {
		return pullDistance(event) > 64 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) return false;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& pullDistance(event) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& !refreshableView.canScrollVertically(-1)) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling) return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			labelView.setText(pastMark(event) ? releaseLabel : pullLabel);
			labelView.setVisibility(VISIBLE);
			return true;
		case MotionEvent.ACTION_UP:
			pulling = false;
			if (pastMark(event)) {
				setRefreshing(true);
			} else {
				labelView.setVisibility(GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			labelView.setVisibility(GONE);
			return true;
		}
		return true;
	}
}
