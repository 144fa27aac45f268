/*
 * Applies the same pause-on-touch, resume-on-release rule to a feed header, but leaves the actual
 * stop and restart to the owner's own methods.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the TOP feed's header pager still while a finger is on it, and starts its auto-scroll
 * again after.
 */
class HeaderTouchListener implements View.OnTouchListener {
	/**
	 * The owner itself is kept, not its pager, so each call goes through whatever pager the owner
	 * holds at that moment.
	 */
	final FeedHeaderPagerView owner;

	HeaderTouchListener(FeedHeaderPagerView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			owner.stopAutoScroll();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			owner.startAutoScroll();
		}
		// The pager still gets the event, so a swipe turns the page.
		return false;
	}
}
