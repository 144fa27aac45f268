package vn.evnedor.ecom.ggame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ai;
import android.support.v4.view.ViewPager;
import android.support.v4.view.da;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.b_2;
import android.support.v7.app.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.google.analytics.tracking.android.n;

import vn.ggame.R;

/**
 * Pager with a tab strip whose pages come from TabsPagerAdapter; it is also handed to the action
 * bar tabs in onResume.
 */
public class TabsFragment extends Fragment implements
		da, c_2 {
	
	private View rootView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private boolean initialized;
	
	/**
	 * The strip builds its tabs from the pager's adapter, so setAdapter must come before
	 * setViewPager.
	 */
	private void setupPager() {
		TabsPagerAdapter adapter;
		adapter = new TabsPagerAdapter(this, getActivity().f());
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
	}
	
	private ActionBar getActionBar() {
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		return activity.g();
	}
	
	@Override
	public void a(int position) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void a(b_2 tab, ai fragmentTransaction) {
		// viewPager is null until onCreateView runs, so a tab callback that arrives earlier is
		// ignored.
		if (viewPager != null) {
			viewPager.setCurrentItem(tab.a());
		}
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void b(b_2 tab, ai fragmentTransaction) {
	}
	
	@Override
	public void c(b_2 tab, ai fragmentTransaction) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guarded so that a recreated view reuses the pager set up the first time instead of
		// getting a new adapter.
		if (!initialized) {
			initialized = true;
			setupPager();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls. On reuse it is detached first, because a
		// view can have only one parent and adding it again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_three, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager3);
			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
			viewPager.setOnPageChangeListener(this);
		} else {
		    ((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActionBar actionBar = getActionBar();
		// Runs on every resume, not once, so each tab from c(0) up to below b() gets this fragment
		// again.
		for (int i = 0; i < actionBar.b(); i++) {
			b_2 tab = actionBar.c(i);
			tab.a(this);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with the call in onStop.
		n.a().a(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		n.a().b(getActivity());
	}
}
