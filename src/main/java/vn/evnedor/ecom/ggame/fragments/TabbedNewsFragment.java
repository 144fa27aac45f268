/*
 * Fragment that shows a pull-to-refresh news list, topped by a featured-article header and a tab
 * section of top, new and hot game lists. loadNews reads an optional current game from the
 * arguments and checks connectivity. It then resets the three game lists and starts a
 * TabbedNewsLoadTask, which fills those lists and the adapter field directly. Loads run once on
 * the first onActivityCreated, and again from the check button and from TabbedRefreshListener.
 * Each of these calls is wrapped so that an exception is only printed.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import vn.evnedor.ecom.ggame.adapter.NewsEndlessAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class TabbedNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * Set on the first onActivityCreated, so this instance loads automatically only once.
     */
    private boolean loaded;
    PullToRefreshListView listView;
    CircularProgressBar progressBar;
    NewsEndlessAdapter adapter;

    LinearLayout emptyLayout;
    TextView emptyText;
    private Button checkButton;
    GameInfo currentGame;

    /**
     * These three lists are replaced with empty lists at each load. TabbedNewsLoadTask then
     * overwrites them with GameApi results on its worker thread, and its showNews reads them
     * afterwards.
     */
    List<GameInfo> topNews;
    List<GameInfo> newNews;
    List<GameInfo> hotNews;

    /**
     * Set by TabbedRefreshListener. The load task reads it to end the pull-to-refresh animation.
     */
    boolean refreshing = false;
    /**
     * Kept across view recreation, so inflation, labels and listeners happen only once per
     * fragment instance.
     */
    private View rootView;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!this.loaded) {
            this.loaded = true;
            try {
                this.loadNews();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                try {
                    this.loadNews();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Unlike NewsFragment, no item click listener is registered on the list here.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.custom_news, container, false);
            this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.news_listview);
            this.listView.setPullLabel(this.getString(R.string.pull_to_refresh));
            this.listView.setReleaseLabel(this.getString(R.string.release_to_refresh));
            this.listView.setRefreshingLabel(this.getString(R.string.loading));
            this.listView.setOnRefreshListener(new TabbedRefreshListener(this));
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
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this.getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this.getActivity());
    }

    /**
     * A gift code id of 0 opens the news detail screen. Any other id is copied into a Giftcode
     * and opens the gift code detail screen.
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
            // New header and tab helpers are built for each load and handed to the task, which
            // binds them to the list's existing header rows or adds them as new ones.
            final HomeNewsHeaderView headerView = new HomeNewsHeaderView(this, this.getActivity());
            final HomeNewsView tabView = new HomeNewsView(this, this.getActivity());
            this.topNews = new ArrayList<GameInfo>();
            this.newNews = new ArrayList<GameInfo>();
            this.hotNews = new ArrayList<GameInfo>();
            new TabbedNewsLoadTask(this, headerView, tabView).execute(new Void[0]);
        }
    }

    /**
     * Copies the items from index from to the end. For example, 5 items with from 1 give items 1
     * to 4, and a from at or past the size gives an empty list.
     */
    final List<GiftCodeGame> listFrom(final List<GiftCodeGame> news, final int from) {
        final List<GiftCodeGame> result = new ArrayList<GiftCodeGame>();
        for (int i = from; i < news.size(); ++i) {
            result.add(news.get(i));
        }
        return result;
    }
}
