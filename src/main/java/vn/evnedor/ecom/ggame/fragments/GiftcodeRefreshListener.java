/*
 * On a pull gesture, marks the list fragment as refreshing so GiftcodeLoadTask calls
 * onRefreshComplete when its results arrive, then reloads through loadGiftcodes.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GiftcodeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final GiftcodeListFragment fragment;
	    
	GiftcodeRefreshListener(GiftcodeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadGiftcodes();
	}
}
