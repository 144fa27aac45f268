/*
 * Turns a pull on the news list into a reload: it marks the fragment as refreshing, then takes the
 * same loadNews path as the retry button.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewsListFragment owner;
	
	NewsRefreshListener(NewsListFragment owner) {
		this.owner = owner;
	}
		
	@Override
	public void onRefresh(PullToRefreshBase<ListView> listView) {
		owner.refreshing = true;
		owner.loadNews();
	}
}
