/*
 * Hosts the tab screen and keeps the selected gift tab in AppPreferences across view teardown.
 * onCreate clears the stored tab, onActivityCreated shows a TabsFragment through showFragment on
 * the first pass only, onDestroyView saves the action bar's selected navigation index, and
 * onDestroy clears it again. Because onDestroyView runs before onDestroy in the fragment
 * lifecycle, a saved index outlives only a view teardown in which the fragment itself survives.
 * The three tab callbacks do nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;

public class ContainerFragment extends ChildFragmentContainer implements TabListener {

	/**
	 * Instance field, so a view rebuilt for the same fragment does not add a second TabsFragment.
	 */
	private boolean tabsLoaded;
	private AppPreferences prefs;

	private void showTabs() {
		showFragment(new TabsFragment(), false);
	}
	
	private ActionBar getActionBar() {
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		return activity.getSupportActionBar();
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction fragmentTransaction) {
		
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
		if (!tabsLoaded) {
			tabsLoaded = true;
			showTabs();
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(getActivity());
        prefs.clearGiftTab();
    }
	
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent drops the layout root's own layout params; the lint warning about that is
		// suppressed.
		return inflater.inflate(R.layout.container_fragment, null);
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		prefs.clearGiftTab();
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    int currentTab = getActionBar().getSelectedNavigationIndex();
	    prefs.setGiftTab(currentTab);
	}
}
