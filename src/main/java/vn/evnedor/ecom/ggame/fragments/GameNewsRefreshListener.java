/*
 * Links a news list's pull-to-refresh gesture to NewsFragment.loadNews, keeping a reference to
 * that fragment for as long as it is registered.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Sets refreshing before reloading so the load task can tell that this load came from a pull.
 */
class GameNewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NewsFragment fragment;

    GameNewsRefreshListener(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The flag is set before loadNews, so it is already true when the load begins.
        this.fragment.refreshing = true;
        this.fragment.loadNews();
    }
}
