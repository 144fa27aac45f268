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
	private static final double SCROLL_FACTOR = 4;

	private final Handler handler = new Handler();
	private SpeedScroller scroller;
	private int interval;
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				if (scroller != null)
					scroller.setScrollFactor(SCROLL_FACTOR);
				setCurrentItem((getCurrentItem() + 1) % count, true);
				if (scroller != null)
					scroller.setScrollFactor(1);
			}
			handler.postDelayed(this, interval);
		}
	};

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
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, intervalMillis);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(nextPage);
	}
}
