package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ag;

/**
 * Marks the load as a refresh before reloading, so GiftcodeLoadTask takes its refreshing branch.
 */
class GiftcodeRefreshListener implements ag<ListView> {

	final GiftcodeListFragment fragment;
	    
	GiftcodeRefreshListener(GiftcodeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadGiftcodes();
	}
}
