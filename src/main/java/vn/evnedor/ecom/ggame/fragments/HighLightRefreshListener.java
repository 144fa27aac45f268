/*
 * Turns a pull-to-refresh gesture into a reload of HighLightFragment's games.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handle refresh events of the highlight list.
 */
class HighLightRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final HighLightFragment fragment;
	
	HighLightRefreshListener(HighLightFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The flag is set before loading so that the load task ends the pull animation when it
	 * finishes.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadGames();
	}

}
