package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ag;

class GameListRefreshListener implements ag<ListView> {
	final GameListFragment owner;
	
	GameListRefreshListener(GameListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		owner.refreshing = true;
		// Errors from the reload are logged so the pull callback returns normally.
		try {
			owner.loadGames();
		} catch (Exception e) {
			e.printStackTrace();;
		}
	}

}
