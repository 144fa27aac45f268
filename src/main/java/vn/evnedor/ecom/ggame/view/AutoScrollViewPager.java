/*
 * Schedules page turns on a Handler and swaps a SpeedScroller into ViewPager's private scroller
 * field by reflection. startAutoScroll and stopAutoScroll post and remove the single nextPage
 * runnable.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page (after the last, back to the first) every interval
 * while auto scroll is on. Those turns run SCROLL_FACTOR times slower than a swipe, through a
 * SpeedScroller put in place of the pager's scroller.
 */
public class AutoScrollViewPager extends ViewPager {
	static final double SCROLL_FACTOR = 4;

	/**
	 * A Handler made with no arguments runs its posts on the thread that built the view.
	 */
	final Handler handler = new Handler();
	/**
	 * Null when the reflective swap failed, in which case the pager keeps its own scroller.
	 */
	SpeedScroller scroller;
	/**
	 * The interval last passed to startAutoScroll.
	 */
	int interval;
	private final Runnable nextPage = new NextPageRunnable(this);

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// ViewPager keeps its Scroller in a private field; it is swapped for the SpeedScroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new SpeedScroller(context, new DecelerateInterpolator());
			field.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	public void startAutoScroll(int intervalMillis) {
		interval = intervalMillis;
		// Removing first means repeated calls never stack: two calls to startAutoScroll(3000)
		// leave one pending turn.
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, intervalMillis);
	}

	public void stopAutoScroll() {
		// Only the pending turn is removed; interval keeps its value.
		handler.removeCallbacks(nextPage);
	}
}
