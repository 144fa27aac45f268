/*
 * Holds a ViewPager filled by TabsPagerAdapter, with a PagerSlidingTabStrip bound to it, and lets
 * action-bar tab selection move the pager. The view tree is built once in onCreateView and reused;
 * the pager gets its adapter once per instance in onActivityCreated, after the view exists. On
 * each resume the fragment makes itself the listener of every action-bar tab, so onTabSelected
 * turns a tab position into the page of the same index. The page-change callbacks and the other
 * tab callbacks do nothing.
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
import com.google.analytics.tracking.android.EasyTracker;

import vn.ggame.R;

public class TabsFragment extends Fragment implements
		OnPageChangeListener, TabListener {
	
	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private boolean initialized;
	
	private void setupPager() {
		TabsPagerAdapter adapter;
		// Page fragments go to the activity's fragment manager, not this fragment's child manager.
		adapter = new TabsPagerAdapter(this, getActivity().getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// Starts on the first page, the giftcode list.
		viewPager.setCurrentItem(0);
	}
	
	private ActionBar getActionBar() {
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		return activity.getSupportActionBar();
	}
	
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction fragmentTransaction) {
		// A tab callback can arrive before onCreateView has found the pager, so null is skipped.
		if (viewPager != null) {
			viewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction fragmentTransaction) {
	}
	
	@Override
	public void onTabReselected(Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!initialized) {
			initialized = true;
			setupPager();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_three, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager3);
			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
			// Later calls detach the reused tree from its old parent, since a view may have only
			// one parent.
			viewPager.setOnPageChangeListener(this);
		} else if (rootView.getParent() != null) {
		    ((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActionBar actionBar = getActionBar();
		// Runs on every resume, not once, so each tab from getTabAt(0) up to below getTabCount() gets this fragment
		// again.
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			Tab tab = actionBar.getTabAt(i);
			tab.setTabListener(this);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking follows this fragment's start and stop.
		EasyTracker.getInstance().activityStart(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(getActivity());
	}
}
