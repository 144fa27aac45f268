package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.t;
import android.view.View;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.GameListFragment;
import vn.evnedor.ecom.ggame.fragments.HighLightFragment;

/**
 * Position 0 is the highlight page. Each later position p opens the game list at index p - 1, so
 * position 3 gives index 2.
 */
class HeaderGroupPagerAdapter extends ab {
	
	String[] homeTitles;
	
	final DetailHeaderGroupActivity activity;
	
	HeaderGroupPagerAdapter(DetailHeaderGroupActivity activity, t fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
		// Titles come from header_groups. c(position) indexes this array directly, so position
		// must be below its length.
		homeTitles = activity.getResources()
				.getStringArray(R.array.header_groups);
	}

	@Override
	public CharSequence c(int position) {
		return homeTitles[position];
	}

	@Override
	public int b() {
		return homeTitles.length;
	}

	@Override
	public Fragment a(int position) {
		Bundle bundle = new Bundle();
		Fragment fm;
		if (position == 0) {
			fm = HighLightFragment
					.newInstance(this.activity.headerGroup);
		} else {
			fm = GameListFragment
					.newInstance(position - 1, this.activity.headerGroup);
		}
		return fm;
	}

	@Override
	public void a(View container, int position, Object object) {
	}
}
