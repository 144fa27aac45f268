/*
 * Turns a pull on the video list into a new load. It resets the pull labels, raises the refreshing
 * flag so the load task closes the indicator, then reloads, which rereads the game.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import vn.ggame.R;

class VideoRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final VideoListFragment fragment;
	
	VideoRefreshListener(VideoListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setRefreshingLabel(fragment.getString(R.string.loading));
    	refreshView.setReleaseLabel(fragment.getString(R.string.release_to_refresh));
		fragment.refreshing = true;
		fragment.loadVideos();
	}

}
