/*
 * Supplies the header pager's pages, one HeaderItemFragment per game in owner.items, up to five
 * pages.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;


class HeaderPagerAdapter extends FragmentStatePagerAdapter {
	final HeaderPagerView owner;
	
	HeaderPagerAdapter(HeaderPagerView owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	/**
	 * position is below getCount(), so it always falls inside items.
	 */
	@Override
	public Fragment getItem(int position) {
		HeaderItemFragment f = new HeaderItemFragment();
		Bundle args = new Bundle();
		args.putBundle("arg_listgame_header_item", owner.items.get(position).toBundle());
		args.putInt("arg_listgame_header_index", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public int getCount() {
		// Caps the page count, so 8 items give 5 pages and 3 items give 3.
		return owner.items.size() > 5 ? 5 : owner.items.size();
	}
	
	/**
	 * Returning POSITION_NONE makes the pager discard and recreate each page on
	 * notifyDataSetChanged instead of keeping the old fragments.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Pages are always rebuilt
		return POSITION_NONE;
	}
}
