/*
 * Forwards each pull-to-refresh gesture on a feed list to the FeedGameListFragment that registered
 * this listener in onCreateView.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedGameListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Kept for as long as the listener is registered on that fragment's list.
	 */
	final FeedGameListFragment fragment;
	
	FeedGameListRefreshListener(FeedGameListFragment fragment) {
		this.fragment = fragment;
	}
		
	@Override
	public void onRefresh(PullToRefreshBase<ListView> listView) {
		// Marks the load as a refresh before it starts; LoadGamesTask checks this flag when it
		// finishes.
		fragment.refreshing = true;
		fragment.loadGames();
	}
}
