package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.t;

import vn.evnedor.ecom.ggame.instances.GameInfo;

class HeaderPagerAdapter extends ad {
	final HeaderPagerView owner;
	
	HeaderPagerAdapter(HeaderPagerView owner, t fm) {
		super(fm);
		this.owner = owner;
	}

	/**
	 * position is below b(), so it always falls inside items.
	 */
	@Override
	public Fragment a(int position) {
		HeaderItemFragment f = new HeaderItemFragment();
		Bundle args = new Bundle();
		args.putBundle("arg_listgame_header_item", ((GameInfo) owner.items.get(position)).toBundle());
		args.putInt("arg_listgame_header_index", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public int b() {
		int count = owner.items.size() > 5 ? 5 : owner.items.size();

		return count;
	}
	
	@Override
	public int a(Object object) {
		// POSITION_NONE: pages are always rebuilt
		return -2;
	}
}
