/*
 * Builds the auto-scrolling header for a category list and drives it. It holds the owning
 * fragment, whose activity's support fragment manager backs the page adapter, and the list of
 * games the adapter reads. createHeaderView inflates the header layout, tags it and binds the
 * pager and line indicator through bindViews. The fragment calls pause and resume from its own
 * onPause and onResume.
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

class CategoryHeaderPagerView extends View {

	final CategoryGameListFragment owner;
	/**
	 * CategoryHeaderPagerAdapter reads this list through its owner on every call, for both the
	 * count and each page.
	 */
	List<GameInfo> items;
	AutoScrollViewPager pager;
	private LinePageIndicator indicator;
	private Context context;

	public CategoryHeaderPagerView(CategoryGameListFragment owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Looks up the pager and indicator in the given header. The adapter, touch listener and
	 * auto-scroll are set only when items is non-empty, so setItems must run before this.
	 */
	void bindViews(View header) {
		pager = (AutoScrollViewPager) header
				.findViewById(R.id.listgame_header);
		indicator = (LinePageIndicator) header
				.findViewById(R.id.custom_indicator);
		if (items != null && items.size() > 0) {
			CategoryHeaderPagerAdapter adapter = new CategoryHeaderPagerAdapter(this, owner
					.getActivity().getSupportFragmentManager());
			pager.setAdapter(adapter);
			pager.setOnTouchListener(new HeaderPagerTouchListener(this));
			indicator.setViewPager(pager);
			// Auto-scroll interval of 5000 ms. resume uses the same value.
			pager.startAutoScroll(5000);
			// Moves the indicator to the pager's current page once scrolling has started.
			indicator.setCurrentItem(pager.getCurrentItem());
		}
	}

	@SuppressLint("InflateParams")
	public View createHeaderView() {
		View header = null;
		try {
			// The header is inflated with no parent, so its root layout params are not applied
			// until a list adds it.
			header = LayoutInflater.from(context).inflate(
					R.layout.listgame_custom_header_new, null);
			header.setTag("new_tag");
			bindViews(header);
		} catch (Exception e) {
			// Any exception during inflation or binding returns null, so callers must check the
			// result before using it.
			header = null;
		}
		return header;
	}

	public void setItems(List<GameInfo> items) {
		this.items = items;
	}

	/**
	 * pager is set only by bindViews, so pause and resume rely on a header having been bound.
	 */
	public void pause() {
		pager.stopAutoScroll();
	}

	public void resume() {
		pager.startAutoScroll(5000);
	}
}
