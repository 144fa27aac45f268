/*
 * Hosts the game tabs and keeps the list game tab preference in AppPreferences. On first activity
 * creation it adds one GamesTabsFragment through the inherited showFragment. The stored tab is
 * cleared when the fragment is created, set to the action bar's selected navigation index each
 * time its view is destroyed, and cleared again in onDestroy.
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

/**
 * Container that adds GamesTabsFragment once and saves the action bar's getSelectedNavigationIndex() value as the list game
 * tab when its view is destroyed.
 */
public class GamesFragment extends ChildFragmentContainer implements TabListener {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.container_fragment, null);
	}
	
	/**
	 * Creating the preference helper here means it exists before onDestroyView or onDestroy use
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionHelper = new AppPreferences(getActivity());
		sessionHelper.clearListGameTab();
	}
	
	/**
	 * Android calls onDestroyView before onDestroy, so on final teardown the index saved there is
	 * cleared right after it is written.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		sessionHelper.clearListGameTab();
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
		
	}
	
	private AppPreferences sessionHelper;
	
	/**
	 * This flag belongs to the instance and survives view recreation, so the tabs fragment is
	 * added once per instance.
	 */
	private boolean loaded;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			showTabs();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ActionBar actionBar = getActionBar();
		int current = actionBar.getSelectedNavigationIndex();
		sessionHelper.setListGameTab(current);
	}
	
	private void showTabs() {
		showFragment(new GamesTabsFragment(), false);
	}
	
	/**
	 * The cast throws if the host activity is not an ActionBarActivity.
	 */
	private ActionBar getActionBar() {
		return ((ActionBarActivity)getActivity()).getSupportActionBar();
	}

}
