/*
 * Runs on a pull gesture: it marks the event fragment as refreshing, so the load task will close
 * the pull animation, and then starts a new load.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EventListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final EventListFragment fragment;

	EventListRefreshListener(EventListFragment eventListFragment) {
		this.fragment = eventListFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadEvents();
	}

}
