/*
 * Turns a pull on the album list into a new load, marking it as a pull so the load task closes the
 * pull indicator when done.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final AlbumListFragment fragment;
	
	AlbumRefreshListener(AlbumListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshing = true;
		fragment.loadAlbums();
	}

}
