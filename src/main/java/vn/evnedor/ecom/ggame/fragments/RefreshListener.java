package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. It sets refreshing before reloading, and CommunicationLoadTask checks that
 * flag once results arrive.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final CommunicationFragment fragment;
	
	RefreshListener(CommunicationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadData();
	}
	
}
