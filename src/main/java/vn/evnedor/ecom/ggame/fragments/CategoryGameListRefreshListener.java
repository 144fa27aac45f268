/*
 * Sends each pull-to-refresh gesture on a category list back into the CategoryGameListFragment
 * that registered this listener in onCreateView.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Marks the load as a refresh, then reloads. The network check in loadGames still applies.
 */
class CategoryGameListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final CategoryGameListFragment owner;

	CategoryGameListRefreshListener(CategoryGameListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag is set first, so it is already true when loadGames starts the task.
		owner.refreshing = true;
		owner.loadGames();
	}
}
