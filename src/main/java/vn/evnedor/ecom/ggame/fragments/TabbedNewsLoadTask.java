/*
 * Background load for TabbedNewsFragment. On the worker thread it fetches the top, new and hot
 * game lists into the fragment's fields, then the first page of news for the current game or for
 * all games. On the UI thread, showNews hides the progress bar and ends a pull refresh if one is
 * running. With a non-empty result it gives item 0 to the header view, the three game lists to the
 * tab view, and the remaining items to a new NewsEndlessAdapter. The fragment creates the header
 * and tab helpers fresh for each load and passes them in.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NewsEndlessAdapter;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class TabbedNewsLoadTask extends AsyncTask<Void, Void, List<GiftCodeGame>> {
    final TabbedNewsFragment owner;
    final HomeNewsHeaderView header;
    final HomeNewsView tabHeader;

    TabbedNewsLoadTask(final TabbedNewsFragment owner, final HomeNewsHeaderView header, final HomeNewsView view) {
        this.owner = owner;
        this.header = header;
        this.tabHeader = view;
    }

    protected List<GiftCodeGame> fetchNews(final Void... params) {
        // onProgressUpdate does nothing beyond the base call, so this has no visible effect.
        this.publishProgress(new Void[0]);
        // The four network calls run one after another on the worker thread. The fields are
        // written here and read in showNews only after the task completes.
        this.owner.topNews = GameApi.getTopGames(this.owner.getActivity(), FeedSection.TOP);
        this.owner.newNews = GameApi.getTopGames(this.owner.getActivity(), FeedSection.NEW);
        this.owner.hotNews = GameApi.getTopGames(this.owner.getActivity(), FeedSection.HOT);
        // A null currentGame is sent as game id -1.
        return GameApi.getNews(this.owner.getActivity(), null, null,
                (this.owner.currentGame == null) ? -1 : this.owner.currentGame.getId(), 0);
    }

    protected void showNews(final List<GiftCodeGame> news) {
        super.onPostExecute(news);
        this.owner.progressBar.setVisibility(View.GONE);
        if (this.owner.refreshing) {
            this.owner.listView.onRefreshComplete();
        }
        // A fragment that left its screen during the load has no activity: nothing more is shown.
        if (this.owner.getActivity() == null) {
            return;
        }
        if (news != null && news.size() > 0) {
            // Only item 0 goes to the feature header, which is why the list below starts at index
            // 1.
            this.header.setNews(news.get(0));
            this.tabHeader.setGameLists(this.owner.topNews, this.owner.newNews, this.owner.hotNews);
            if (this.header.createHeaderView() != null) {
                // Zero laid-out children is taken to mean the headers were never added, so they
                // are added as unselectable rows. Otherwise child 1 is taken as the feature header
                // and child 2 as the tab header, and both are rebound.
                if (this.owner.listView.getRefreshableView().getChildCount() == 0) {
                    this.owner.listView.getRefreshableView().addHeaderView(this.header.createHeaderView(),
                            null, false);
                } else {
                    final View headerView = this.owner.listView.getRefreshableView().getChildAt(1);
                    this.header.bindViews(headerView);
                }
            }
            if (this.tabHeader.createHeaderView() != null) {
                if (this.owner.listView.getRefreshableView().getChildCount() == 0) {
                    this.owner.listView.getRefreshableView()
                            .addHeaderView(this.tabHeader.createHeaderView(), null, false);
                } else {
                    final View headerView = this.owner.listView.getRefreshableView().getChildAt(2);
                    this.tabHeader.bindViews(headerView);
                }
            }
            // listFrom(news, 1) is computed twice, giving two separate lists: one is the adapter's
            // items and the other is passed to groupNewsPairs. For example, 9 fetched items give 8
            // list items.
            this.owner.adapter = new NewsEndlessAdapter(this.owner.getActivity(), this.owner.listFrom(news, 1),
                    GameApi.groupNewsPairs(this.owner.listFrom(news, 1)));
            // The query repeats the load's game id, with -1 standing for no current game.
            this.owner.adapter.setQuery(null, null, (this.owner.currentGame == null) ? -1 : this.owner.currentGame.getId(), 1,
                    false);
            this.owner.listView.setAdapter(this.owner.adapter);
        } else {
            // The previous adapter stays attached; only the refresh indicator stops and the
            // empty-data text is shown.
            this.owner.listView.setRefreshing(false);
            this.owner.emptyLayout.setVisibility(View.VISIBLE);
            this.owner.emptyText.setText(this.owner.getString(R.string.empty_data));
        }
    }

    protected void updateProgress(final Void... values) {
        super.onProgressUpdate(values);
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
        if (this.owner.progressBar != null && this.owner.progressBar.getVisibility() == View.GONE) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onProgressUpdate(final Void... values) {
        this.updateProgress(values);
    }

}
