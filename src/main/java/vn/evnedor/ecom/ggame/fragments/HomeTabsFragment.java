/*
 * Shows the home section as a ViewPager with a sliding tab strip filled by HomeTabsAdapter. The
 * root view is inflated once and reused, and the pager adapter is set only the first time the
 * activity is created, which leaves the pager on page 0. Each activity creation then reads an
 * integer "tab" extra from the activity's intent and jumps to that page. Each resume makes this
 * fragment the listener of every action bar tab, so selecting a tab moves the pager to the
 * matching position.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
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

public class HomeTabsFragment extends Fragment implements OnPageChangeListener, TabListener {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private View rootView;
	/**
	 * Per-instance flag, so recreating the view does not build a new adapter.
	 */
	private boolean pagerInitialized;
	private int tabIndex = 0;
	
	private void setupPager() {
		viewPager.setAdapter(new HomeTabsAdapter(this, getActivity().getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated properly.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_one, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager1);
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
		if (!pagerInitialized) {
			pagerInitialized = true;
			setupPager();
		}
		// Runs on every activity creation, not just the first, so a present extra applies its page
		// again each time; -1, the default when the extra is absent, leaves the current page.
		Intent intent = getActivity().getIntent();
		int tab = intent.getIntExtra("tab", -1);
		if (tab != -1) {
			viewPager.setCurrentItem(tab);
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
}
