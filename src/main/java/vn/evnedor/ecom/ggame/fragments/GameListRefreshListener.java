/*
 * Handles pull-to-refresh for GameListFragment: it flags the fragment as refreshing and reruns
 * loadGames, printing and swallowing any exception that loadGames throws.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GameListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final GameListFragment owner;
	
	GameListRefreshListener(GameListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refreshing = true;
		try {
			owner.loadGames();
		} catch (Exception e) {
			e.printStackTrace();;
		}
	}

}
