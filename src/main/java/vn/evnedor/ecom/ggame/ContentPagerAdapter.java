/*
 * Pages through the activity's photoUrls array with one ImageFragment per URL; the page count is
 * the array length, read again on each call.
 */
package vn.evnedor.ecom.ggame;

import android.support.v4.app.Fragment;

class ContentPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final CaptureDetailActivity activity;
	
	ContentPagerAdapter(CaptureDetailActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return ImageFragment.newInstance(activity.photoUrls[position]);
	}

	@Override
	public int getCount() {
		return activity.photoUrls.length;
	}
}
