/*
 * Builds the auto-scrolling banner header for GameListFragment. setItems supplies the games, then
 * createHeaderView inflates the layout and wires up the pager, adapter, touch listener and line
 * indicator. It returns null if any of these steps throws. pauseAutoScroll and resumeAutoScroll
 * stop the scroll and restart it with the same 5000 interval.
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

class HeaderPagerView extends View {
	AutoScrollViewPager pager;
	private LinePageIndicator indicator;
	List<GameInfo> items;
	final GameListFragment owner;
	private Context context;
	
	public HeaderPagerView(GameListFragment owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}
	
	void fillHeaderView(View v) {
		pager = (AutoScrollViewPager) v.findViewById(R.id.listgame_header);
		indicator = (LinePageIndicator) v.findViewById(R.id.custom_indicator);
		// With no items the pager gets no adapter and does not scroll.
		if (items != null && items.size() > 0) {
			pager.setAdapter(new HeaderPagerAdapter(this, owner.getActivity().getSupportFragmentManager()));
			pager.setOnTouchListener(new HeaderPagerTouchListener(this));
			indicator.setViewPager(pager);
			pager.startAutoScroll(5000);
			indicator.setCurrentItem(pager.getCurrentItem());
		}
	}
	
	@SuppressLint("InflateParams")
	public View createHeaderView() {
		View view;
		try {
			view = LayoutInflater.from(context).inflate(
					R.layout.listgame_custom_header_new, null);
			view.setTag("new_tag");
			fillHeaderView(view);
		} catch (Exception e) {
			view = null;
		}
		return view;
	}
	
	public void setItems(List<GameInfo> items) {
		this.items = items;
	}
	
	/**
	 * pager is set only by fillHeaderView, so a header must have been created before these methods
	 * are called.
	 */
	public void pauseAutoScroll() {
		pager.stopAutoScroll();
	}
	
	public void resumeAutoScroll() {
		pager.startAutoScroll(5000);
	}
}
