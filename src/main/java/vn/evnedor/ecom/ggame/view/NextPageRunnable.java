/*
 * Moves an auto-scrolling pager forward one page on each run, then posts itself again on the
 * pager's handler, so it repeats until something removes it from that handler.
 */
package vn.evnedor.ecom.ggame.view;

/**
 * Turns the pager to its next page (after the last, back to the first), slowed by SCROLL_FACTOR,
 * and posts itself again after the pager's interval.
 */
class NextPageRunnable implements Runnable {
	final AutoScrollViewPager pager;

	NextPageRunnable(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		if (count > 1) {
			// The slower factor is set only around this one animated move, and it goes back to 1
			// right after.
			if (pager.scroller != null)
				pager.scroller.setScrollFactor(AutoScrollViewPager.SCROLL_FACTOR);
			// With 3 pages, from index 2 (the last) the next index is (2 + 1) % 3 = 0, the first
			// page.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
			if (pager.scroller != null)
				pager.scroller.setScrollFactor(1);
		}
		// This posts even when there are 0 or 1 pages, so paging begins by itself once the adapter
		// gains pages.
		pager.handler.postDelayed(this, pager.interval);
	}
}
