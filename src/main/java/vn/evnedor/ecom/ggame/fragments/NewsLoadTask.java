/*
 * Fetches the first page of news for the fragment's current game, or for all games, and puts it on
 * screen. The leading items go into the fragment's header view and the rest into a new
 * NewsLoadMoreAdapter. NewsFragment creates one task per load and may set skipResult and cancel
 * the task in onDestroy, which makes the result be ignored. The progress bar is shown in
 * onPreExecute and hidden after the fetch, and a null or empty result shows the empty-data
 * message.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class NewsLoadTask extends AsyncTask<Void, Void, List<GiftCodeGame>> {
    final NewsFragment fragment;
    /**
     * While true, showNews does nothing. onCancelled resets it to false.
     */
    private boolean skipResult;

    {
        this.skipResult = false;
    }

    NewsLoadTask(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    protected List<GiftCodeGame> fetchNews(final Void... params) {
        // This makes onProgressUpdate run on the UI thread, where it only logs whether the task is
        // cancelled.
        this.publishProgress(new Void[0]);
        // A null currentGame is sent as game id -1.
        return GameApi.getNews(this.fragment.getActivity(), null, null,
                (this.fragment.currentGame == null) ? -1 : this.fragment.currentGame.getId(), 0);
    }

    protected void showNews(final List<GiftCodeGame> news) {
        super.onPostExecute(news);
        if (!this.skipResult) {
            Log.i("ggame", "values" + this.isCancelled());
            this.fragment.progressBar.setVisibility(View.GONE);
            if (this.fragment.refreshing) {
                this.fragment.listView.onRefreshComplete();
            }
            // A fragment that left its screen during the load has no activity: nothing is shown.
            if (this.fragment.getActivity() == null) {
                return;
            }
            if (news != null && news.size() > 0) {
                this.fragment.headerView.setItems(news);
                // createHeaderView inflates a new view on every call, so the check and the add
                // below build two views, and only the second one is attached.
                if (this.fragment.headerView.createHeaderView() != null) {
                    // A ListView with no laid-out children is taken to have no header yet, so one
                    // is added as unselectable. Otherwise the view at child index 1 is taken to be
                    // the existing header and is rebound with the new items.
                    if (this.fragment.listView.getRefreshableView().getChildCount() == 0) {
                        this.fragment.listView.getRefreshableView()
                                .addHeaderView(this.fragment.headerView.createHeaderView(), null, false);
                    } else {
                        final View headerView = this.fragment.listView.getRefreshableView().getChildAt(1);
                        this.fragment.headerView.bindViews(headerView);
                    }
                }
                this.fragment.adapter = new NewsLoadMoreAdapter(this.fragment.getActivity(),
                        this.fragment.listFrom(news, (this.fragment.currentGame == null) ? 5 : 1));
                this.fragment.adapter.configure(null, null,
                        (this.fragment.currentGame == null) ? -1 : this.fragment.currentGame.getId(), 1, false);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            } else {
                // The previous adapter stays attached; only the refresh indicator stops and the
                // empty-data text is shown.
                this.fragment.listView.setRefreshing(false);
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                this.fragment.emptyText.setText(this.fragment.getString(R.string.empty_data));
            }
        }
    }

    public void setSkipResult(final boolean skipResult) {
        this.skipResult = skipResult;
    }

    public boolean getSkipResult() {
        return this.skipResult;
    }

    protected void updateProgress(final Void... values) {
        super.onProgressUpdate(values);
        Log.i("ggame", "values" + this.isCancelled());
    }

    @Override
    protected List<GiftCodeGame> doInBackground(final Void... params) {
        return this.fetchNews(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Resets the flag once cancellation has completed.
        this.skipResult = false;
    }

    @Override
    protected void onPostExecute(final List<GiftCodeGame> news) {
        this.showNews(news);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The null check covers views that are not created yet, and the bar is shown only when it
        // is GONE.
        if (this.fragment.progressBar != null && this.fragment.progressBar.getVisibility() == View.GONE) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onProgressUpdate(final Void... values) {
        this.updateProgress(values);
    }

}
