/*
 * Fragment that shows a pull-to-refresh list of news, either for all games or for one game passed
 * in its arguments. loadNews reads that game and checks connectivity, then either shows a
 * no-network message or starts a NewsLoadTask. The task fills headerView and adapter and writes
 * back into this fragment's package-visible view fields. Loading runs once on the first
 * onActivityCreated, and again from the check button and the refresh listener. Taps on list rows
 * and on header cards both end in openNewsItem, which picks the news or gift code detail screen.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GiftcodeDetailActivity;
import vn.evnedor.ecom.ggame.NewsDetailActivity;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class NewsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set on the first onActivityCreated, so this instance loads automatically only once.
     */
    private boolean loaded;
    PullToRefreshListView listView;
    CircularProgressBar progressBar;
    NewsLoadMoreAdapter adapter;

    LinearLayout emptyLayout;
    TextView emptyText;
    private Button checkButton;
    GameInfo currentGame;
    /**
     * The latest task started by loadNews, which onDestroy cancels.
     */
    private NewsLoadTask loadTask;
    NewsHeaderView headerView;

    /**
     * NewsLoadTask reads this to decide whether to call onRefreshComplete; nothing in this class
     * sets it.
     */
    boolean refreshing = false;
    /**
     * Kept across view recreation, so the hierarchy and its listeners are built only once per
     * fragment instance.
     */
    private View rootView;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!this.loaded) {
            this.loaded = true;
            this.loadTask = new NewsLoadTask(this);
            this.loadTask.setSkipResult(false);
            this.loadNews();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                this.loadNews();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // On later calls the cached view may still be attached to its previous container, so it is
        // detached first; otherwise the new container could not add it.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.custom_news, container, false);
            this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.news_listview);
            this.listView.setOnItemClickListener(this);
            this.listView.setPullLabel(this.getString(R.string.pull_to_refresh));
            this.listView.setReleaseLabel(this.getString(R.string.release_to_refresh));
            this.listView.setRefreshingLabel(this.getString(R.string.loading));
            this.listView.setOnRefreshListener(new GameNewsRefreshListener(this));
            this.progressBar = (CircularProgressBar) this.rootView.findViewById(R.id.loading);
            this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_check);
            this.emptyText = (TextView) this.rootView.findViewById(R.id.text_check);
            this.checkButton = (Button) this.rootView.findViewById(R.id.btn_check);
            this.checkButton.setOnClickListener(this);
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Only a task whose result is still wanted is marked. cancel(false) lets the fetch finish,
        // but AsyncTask then calls onCancelled instead of onPostExecute, so views of a destroyed
        // fragment are not touched.
        if (this.loadTask != null && !this.loadTask.getSkipResult()) {
            this.loadTask.setSkipResult(true);
            this.loadTask.cancel(false);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The ListView position also counts two header rows, so a tap at position 2 reads item 0
        // of the inner news adapter.
        if (this.adapter != null) {
            // offset for the list's header rows
            final GiftCodeGame item = (GiftCodeGame) this.adapter.getNewsAdapter().getItem(position - 2);
            this.openNewsItem(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session follows this fragment's start and stop and is reported against its
        // host activity.
        EasyTracker.getInstance().activityStart(this.getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this.getActivity());
    }

    /**
     * A gift code id of 0 marks a plain news article. Any other id opens the gift code detail
     * screen, with the item's fields copied into a Giftcode.
     */
    void openNewsItem(final GiftCodeGame item) {
        if (item.getGiftCodeId() == 0) {
            this.startActivity(new Intent(this.getActivity(), NewsDetailActivity.class)
                    .putExtra("arg_news_detail", item.toBundle()));
        } else {
            final Giftcode giftCodeItem = new Giftcode();
            giftCodeItem.setArticleId(item.getGiftCodeId());
            giftCodeItem.setTitle(item.getTitle());
            giftCodeItem.setAlias(item.getAlias());
            giftCodeItem.setBannerUrl(item.getBanner());
            giftCodeItem.setVideoUrl(item.getVideo());
            giftCodeItem.setPublishDate(item.getDate());
            giftCodeItem.setViewCount(item.getView());
            // A news item carries no use count, so an empty string is set.
            giftCodeItem.setUseCount("");
            this.openGiftcodeItem(giftCodeItem);
        }
    }

    private void openGiftcodeItem(final Giftcode item) {
        final Intent intent = new Intent(this.getActivity(), GiftcodeDetailActivity.class);
        intent.putExtra("arg_giftcode_detail", item.toBundle());
        this.startActivity(intent);
    }

    /**
     * Needs the views from onCreateView. A missing or unreadable game bundle gives a null
     * currentGame, which the task sends as game id -1.
     */
    final void loadNews() {
        try {
            this.currentGame = GameInfo.fromBundle(this.getArguments().getBundle("arg_current_game_news"));
        } catch (Exception e) {
            this.currentGame = null;
        }

        if (!NetworkUtils.isConnected(this.getActivity())) {
            this.listView.setRefreshing(false);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText(this.getString(R.string.no_network_connection_toast));
            this.progressBar.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            // A fresh header helper and a fresh task are made for each load, and loadTask is
            // replaced so that onDestroy reaches the newest one.
            this.headerView = new NewsHeaderView(this, this.getActivity());
            (this.loadTask = new NewsLoadTask(this)).setSkipResult(false);
            this.loadTask.execute(new Void[0]);
        }
    }

    /**
     * Copies the items from index from to the end. For example, 7 items with from 5 give items 5
     * and 6, and a from at or past the size gives an empty list.
     */
    final List<GiftCodeGame> listFrom(final List<GiftCodeGame> news, final int from) {
        final List<GiftCodeGame> result = new ArrayList<GiftCodeGame>();
        for (int i = from; i < news.size(); ++i) {
            result.add(news.get(i));
        }
        return result;
    }

}
