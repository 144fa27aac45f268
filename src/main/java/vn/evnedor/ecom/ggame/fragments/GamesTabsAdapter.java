/*
 * Supplies the game tab pages for GamesTabsFragment's pager; titles and page count both come from
 * the listgames string array.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import vn.ggame.R;

class GamesTabsAdapter extends FragmentPagerAdapter {
	
	String[] titles;

	final GamesTabsFragment tabFragment;
	
	GamesTabsAdapter(GamesTabsFragment tabFragment, FragmentManager fm) {
		super(fm);
		this.tabFragment = tabFragment;
		// Titles are read once here while getCount reads the array again on each call; both use
		// the same resource, so they agree.
		this.titles = this.tabFragment.getResources().getStringArray(R.array.listgames);
	}

	/**
	 * Left empty, so pages scrolled out of range are not removed or detached from the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return this.tabFragment.getResources().getStringArray(R.array.listgames).length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position outside the array throws ArrayIndexOutOfBoundsException.
		return this.titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// Page 0 is categories and page 1 is group games. From page 2 on, FeedGameListFragment gets
		// position - 1; for example, page 3 gets 2.
		switch (position) {
			case 0: {
				fragment = CategoryListFragment.newInstance();
				break;
			}
			case 1: {
				fragment = GroupGameFragment.newInstance();
				break;
			}
			default:
				fragment = FeedGameListFragment.newInstance(position - 1);
				break;
		}
		return fragment;
	}
	
}
