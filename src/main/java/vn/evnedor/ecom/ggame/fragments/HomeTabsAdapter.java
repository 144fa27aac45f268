/*
 * Supplies the home pages for HomeTabsFragment's pager, with titles and page count taken from the
 * homes string array.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import vn.ggame.R;

class HomeTabsAdapter extends FragmentPagerAdapter {

	String[] titles;

	final HomeTabsFragment tabFragment;
	
	HomeTabsAdapter(HomeTabsFragment tabFragment, FragmentManager fm) {
		super(fm);
		this.tabFragment = tabFragment;
		this.titles = this.tabFragment.getResources().getStringArray(R.array.homes);
	}

	/**
	 * Left empty, so pages that leave the pager's range stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return this.tabFragment.getResources().getStringArray(R.array.homes).length;
	}

	/**
	 * Throws for a position past the end of the array.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Positions 1 to 6 map to their own fragment types. Position 0 and any position above 6
		// fall to the default, so both 0 and 7 give a TabbedNewsFragment.
		switch (position) {
			case 1: {
				fragment = new HomeListFragment();
				break;
			}
			case 2: {
				fragment = new VideoListFragment();
				break;
			}
			case 3: {
				fragment = new AlbumListFragment();
				break;
			}
			case 4: {
				fragment = new CommunicationFragment();
				break;
			}
			case 5: {
				fragment = new GroupFragment();
				break;
			}
			case 6: {
				fragment = new NewsListFragment();
				break;
			}
			default:
				fragment = new TabbedNewsFragment();
				break;
		}
		return fragment;
	}
	
}
