/*
 * Shows the game section as a ViewPager with a sliding tab strip whose pages come from
 * GamesTabsAdapter. The root view is inflated once and reused. The pager is wired the first time
 * the activity is created and starts on page 1. On each resume every action bar tab is pointed at
 * this fragment, so selecting a tab moves the pager to the same position. Start and stop are
 * reported to EasyTracker for analytics.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import vn.ggame.R;

public class GamesTabsFragment extends Fragment implements OnPageChangeListener, TabListener {
	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Stops setupPager from running again when the activity is recreated for this same instance.
	 */
	private boolean loaded;
	
	/**
	 * Uses the activity's fragment manager, not the child one; page 1 is the group games page in
	 * the adapter's mapping.
	 */
	private void setupPager() {
		viewPager.setAdapter(new GamesTabsAdapter(this, getActivity().getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(1);
	}
	
	/**
	 * The views and the pager listener are set up only on the first call; later calls return the
	 * same view, with its pager state kept.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated properly.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_two, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager2);
			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
			viewPager.setOnPageChangeListener(this);
		} else if (rootView.getParent() != null) {
			// Removing it before adding it to a new parent is required
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			setupPager();
		}
	}
	
	private ActionBar getActionBar() {
		return ((ActionBarActivity)getActivity()).getSupportActionBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ActionBar ab = getActionBar();
		for (int i = 0; i < ab.getTabCount(); i++) {
			Tab tab = ab.getTabAt(i);
			tab.setTabListener(this);
		}
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// Ignores a tab event that arrives while no pager exists.
		if (viewPager != null) {
			viewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(getActivity());
	}
}
