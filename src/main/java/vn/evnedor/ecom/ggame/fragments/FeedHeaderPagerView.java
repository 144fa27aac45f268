/*
 * Builds the auto-scrolling header for a feed list and drives its scrolling. createView inflates
 * the header layout with no parent, tags it and calls setupPager. setupPager finds the pager and
 * line indicator and, when items is non-empty, attaches a FeedHeaderPagerAdapter backed by the
 * fragment activity's support fragment manager and a HeaderTouchListener, then starts scrolling.
 * The owning fragment calls stopAutoScroll and startAutoScroll from its onPause and onResume.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.viewpagerindicator.LinePageIndicator;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.view.AutoScrollViewPager;

/**
 * Pager header for the TOP list. Set items before setupPager; with no items the pager gets no
 * adapter and does not scroll.
 */
class FeedHeaderPagerView extends View {

	AutoScrollViewPager pager;
	/**
	 * FeedHeaderPagerAdapter reads this list through its owner on every call, for both the count
	 * and each page.
	 */
	List<GameInfo> items;
	final FeedGameListFragment owner;
	private Context context;
	private LinePageIndicator indicator;

    public FeedHeaderPagerView(FeedGameListFragment fragment, Context context) {
		super(context);
		this.owner = fragment;
		this.context = context;
	}

	void setupPager(View layout) {
		pager = (AutoScrollViewPager) layout.findViewById(R.id.listgame_header);
		indicator = (LinePageIndicator) layout.findViewById(R.id.custom_indicator);
		if (items != null && items.size() > 0) {
			// The owner's activity supplies the fragment manager, so the fragment must still be
			// attached when this runs.
			pager.setAdapter(new FeedHeaderPagerAdapter(this, owner.getActivity().getSupportFragmentManager()));
			pager.setOnTouchListener(new HeaderTouchListener(this));
			indicator.setViewPager(pager);
			// Uses the same 5000 interval as startAutoScroll.
			pager.startAutoScroll(5000);
			// Moves the indicator to the pager's current page once scrolling has started.
			indicator.setCurrentItem(pager.getCurrentItem());
		}
	}
	
	@SuppressLint("InflateParams") public View createView() {
		View header = null;
		// Any failure while inflating or binding yields null, which LoadGamesTask checks before
		// adding a header.
		try {
			header = LayoutInflater.from(context).inflate(R.layout.listgame_custom_header_new, null);
			// The tag lets a later load find this header among the list's children.
			header.setTag("new_tag");
			setupPager(header);
		} catch (Exception ex) {
			header = null;
		}
		return header;
	}
	
	public void setItems(List<GameInfo> items) {
		this.items = items;
	}
	
	/**
	 * Requires setupPager to have run; pager is null until then.
	 */
	public void stopAutoScroll() {
		pager.stopAutoScroll();
	}
	
	public void startAutoScroll() {
		pager.startAutoScroll(5000);
	}
}
