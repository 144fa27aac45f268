/*
 * Pauses an auto-scrolling header pager when a finger touches it and restarts it when the finger
 * lifts or the touch is cancelled, without ever consuming the touch. Two constructors let both
 * header owner types share this one rule.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.MotionEvent;
import android.view.View;

import vn.evnedor.ecom.ggame.view.AutoScrollViewPager;

/**
 * Holds the header pager still while a finger is on it, and starts its auto-scroll again after.
 */
class HeaderPagerTouchListener implements View.OnTouchListener {
	final AutoScrollViewPager pager;

	/**
	 * The owner's pager is copied once, so if the owner later swaps in a new pager, this listener
	 * keeps driving the old one.
	 */
	HeaderPagerTouchListener(HeaderPagerView owner) {
		this.pager = owner.pager;
	}

	HeaderPagerTouchListener(CategoryHeaderPagerView owner) {
		this.pager = owner.pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			pager.stopAutoScroll();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			// CANCEL is handled with UP, so a touch taken over by a parent scroll still restarts
			// the scrolling.
			pager.startAutoScroll(5000);
		}
		// The pager still gets the event, so a swipe turns the page.
		return false;
	}
}
