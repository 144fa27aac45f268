/*
 * Turns a pull on the update list into a new load, raising the fragment's refreshing flag first so
 * the load task closes the pull indicator.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UpdateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final UpdateListFragment fragment;
	
	UpdateRefreshListener(UpdateListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadUpdates();
	}

}
