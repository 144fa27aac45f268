/*
 * Loads the first page of newest items in the background and shows them in a fragment's
 * pull-to-refresh list. onPreExecute reveals the fragment's loading bar, doInBackground delegates
 * to fetchNews, and onPostExecute hands the result to showNews. showNews hides the bar, ends a
 * pull refresh if one is running, then either installs a new NewestLoadMoreAdapter or shows the
 * empty-data message. All state it touches lives on the fragment: its loadingBar, refreshing flag,
 * listView, adapter and empty views.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NewestLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class LoadNewsTask extends AsyncTask<Void, Void, List<GiftCodeGame>> {
    final NewsListFragment fragment;

    LoadNewsTask(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    protected List<GiftCodeGame> fetchNews(final Void... params) {
        // Runs on the worker thread and reads only the activity, passing 0 as the last argument.
        return GameApi.getNewestNews(this.fragment.getActivity(), 0);
    }

    protected void showNews(final List<GiftCodeGame> news) {
        super.onPostExecute(news);
        this.fragment.loadingBar.setVisibility(View.GONE);
        if (this.fragment.refreshing) {
            this.fragment.listView.onRefreshComplete();
        }
        // A fragment that left its screen during the load has no activity: nothing more is shown.
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (news != null && news.size() > 0) {
            this.fragment.adapter = new NewestLoadMoreAdapter(this.fragment.getActivity(), news);
            this.fragment.adapter.configure(null, -1, 1, true);
            this.fragment.listView.setAdapter(this.fragment.adapter);
        } else {
            // A null or empty result leaves the list's current adapter in place and only stops the
            // refresh indicator and shows the empty-data text.
            this.fragment.listView.setRefreshing(false);
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.fragment.emptyText.setText(this.fragment.getString(R.string.empty_data));
        }
    }

    @Override
    protected List<GiftCodeGame> doInBackground(final Void... params) {
        return this.fetchNews(params);
    }

    @Override
    protected void onPostExecute(final List<GiftCodeGame> news) {
        this.showNews(news);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The null check covers a fragment whose views are not created yet, and the bar is made
        // visible only when it is currently GONE.
        if (this.fragment.loadingBar != null && this.fragment.loadingBar.getVisibility() == View.GONE) {
            this.fragment.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
