/*
 * Pager adapter for the header group screen, with one page per header_groups title. Page 0 shows a
 * highlight fragment for the activity's header group, and each later page shows a game list
 * fragment for the same group. destroyItem has an empty body, so the superclass's removal of a
 * page's fragment is skipped.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.GameListFragment;
import vn.evnedor.ecom.ggame.fragments.HighLightFragment;

class HeaderGroupPagerAdapter extends FragmentPagerAdapter {
	
	String[] homeTitles;
	
	final DetailHeaderGroupActivity activity;
	
	HeaderGroupPagerAdapter(DetailHeaderGroupActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		// Titles come from header_groups. getPageTitle(position) indexes this array directly, so position
		// must be below its length.
		homeTitles = activity.getResources()
				.getStringArray(R.array.header_groups);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return homeTitles[position];
	}

	@Override
	public int getCount() {
		return homeTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		Fragment fm;
		if (position == 0) {
			fm = HighLightFragment
					.newInstance(this.activity.headerGroup);
		} else {
			// The list index is shifted down by one to skip the highlight page, so position 3
			// becomes GameListFragment.newInstance(2, headerGroup).
			fm = GameListFragment
					.newInstance(position - 1, this.activity.headerGroup);
		}
		return fm;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
