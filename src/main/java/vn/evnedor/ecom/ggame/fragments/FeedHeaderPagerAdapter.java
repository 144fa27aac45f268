/*
 * Feeds the TOP list's header pager. It reads owner.items on every call, so the page count and
 * contents follow the owner's current list.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

/**
 * Builds one FeedHeaderItemFragment per page from the owner's items.
 */
class FeedHeaderPagerAdapter extends FragmentStatePagerAdapter {

	final FeedHeaderPagerView owner;
	
	FeedHeaderPagerAdapter(FeedHeaderPagerView owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	// Always POSITION_NONE, so pages are rebuilt on every data change
	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

	/**
	 * owner.items must be set before the pager asks for pages.
	 */
	@Override
	public Fragment getItem(int position) {
		FeedHeaderItemFragment itemFragment = new FeedHeaderItemFragment();
		Bundle args = new Bundle();
		// position is always below getCount, which never exceeds items.size, so get stays in
		// range.
		args.putBundle("arg_listgame_header_item", owner.items.get(position).toBundle());
		// The position also numbers the page's title.
		args.putInt("arg_listgame_header_index", position);
		itemFragment.setArguments(args);
		return itemFragment;
	}

	// Page count, at most five
	@Override
	public int getCount() {
		// Example: 3 items give 3 pages, and 9 items give 5.
		return owner.items.size() > 5 ? 5 : owner.items.size();
	}
}
