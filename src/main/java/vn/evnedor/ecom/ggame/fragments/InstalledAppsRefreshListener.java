/*
 * Reloads the installed-app list on a pull-down, first flagging the fragment as refreshing so the
 * load task closes the pull header.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InstalledAppsRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final InstalledAppsFragment owner;

	InstalledAppsRefreshListener(InstalledAppsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refreshing = true;
		owner.loadApps();
	}

}
