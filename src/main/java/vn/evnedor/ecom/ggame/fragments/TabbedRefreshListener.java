/*
 * Pull-to-refresh callback for TabbedNewsFragment. It marks the fragment as refreshing so the load
 * task later ends the refresh animation, then reloads and prints any exception instead of letting
 * it propagate.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TabbedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TabbedNewsFragment fragment;

    TabbedRefreshListener(final TabbedNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        this.fragment.refreshing = true;
        try {
            this.fragment.loadNews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
