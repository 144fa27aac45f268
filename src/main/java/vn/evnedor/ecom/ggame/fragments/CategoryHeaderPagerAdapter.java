/*
 * Supplies the category header pager's pages, one CategoryHeaderItemFragment per game in the
 * owner's items list. It reads owner.items on every call, so the page count and contents follow
 * whatever list the owner holds now.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

class CategoryHeaderPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final CategoryHeaderPagerView owner;

	CategoryHeaderPagerAdapter(CategoryHeaderPagerView owner,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getItemPosition(Object object) {
		// Position unknown: pages are recreated on every data change
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		// A new page fragment is built on each request, with its arguments set before it is
		// returned.
		CategoryHeaderItemFragment fragment = new CategoryHeaderItemFragment();
		Bundle args = new Bundle();
		// Positions stay below getCount(), which never exceeds the item count.
		args.putBundle("arg_listgame_header_item", owner.items.get(position).toBundle());
		// The index is zero-based, and the page adds one when it shows the number.
		args.putInt("arg_listgame_header_index", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// Caps the pager at five pages. For example, 8 items give 5 pages and 3 items give 3.
		return owner.items.size() <= 5 ? owner.items.size() : 5;
	}
}
