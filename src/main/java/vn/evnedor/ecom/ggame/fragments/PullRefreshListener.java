/*
 * Handles pull-to-refresh for GroupGameFragment: it sets refreshing, which GameLoadTask reads to
 * end the pull animation, and then calls loadGroups.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final GroupGameFragment owner;
	
	PullRefreshListener(GroupGameFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refreshing = true;
		owner.loadGroups();
	}

}
