/*
 * Shows a pull-to-refresh list of game news and gift-code items loaded by LoadNewsTask. The root
 * view is inflated once and kept when the view is recreated, and onActivityCreated starts only the
 * first load. Later loads come from the retry button, or from a pull through NewsRefreshListener,
 * which sets refreshing first. loadNews checks connectivity and either shows the no-network
 * message or starts the task. A tapped item opens the news detail screen when its gift-code id is
 * 0 and the giftcode detail screen otherwise.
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

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GiftcodeDetailActivity;
import vn.evnedor.ecom.ggame.NewsDetailActivity;
import vn.evnedor.ecom.ggame.adapter.NewestLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class NewsListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	PullToRefreshListView listView;
	
	NewestLoadMoreAdapter adapter;
	/**
	 * Set to true by NewsRefreshListener before a pull-triggered load. Nothing in this class
	 * resets it.
	 */
	boolean refreshing = false;
	CircularProgressBar loadingBar;
	LinearLayout emptyLayout;
	TextView emptyText;
	private Button checkButton;
    private GameInfo currentNews;
    /**
     * Makes the first onActivityCreated call the only one that loads, even if the callback runs
     * again for the same fragment instance.
     */
    private boolean loaded;
	private View rootView;
	
	final void loadNews() {
		try {
			// Any failure here, including missing arguments, leaves currentNews null and lets the
			// load go on.
			currentNews = GameInfo.fromBundle(getArguments().getBundle("arg_current_game_news"));
		} catch (Exception ex) {
			currentNews = null;
		}
		// When offline, no task starts: the empty layout shows the no-network text, and the
		// refresh indicator and loading bar are stopped. When online, the empty layout is hidden
		// before the task runs.
		if (!NetworkUtils.isConnected(getActivity())) {
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			new LoadNewsTask(this).execute();
		}
	}
	
	private void openNews(GiftCodeGame gameNews) {
		// A gift-code id of 0 marks a plain news item.
		if (gameNews.getGiftCodeId() == 0) {
			Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("arg_news_detail", gameNews.toBundle());
			startActivity(intent);
		} else {
			// Gift-code items are copied field by field into a Giftcode for the giftcode
			// detail screen.
			Giftcode giftcode = new Giftcode();
			giftcode.setArticleId(gameNews.getGiftCodeId());
			giftcode.setTitle(gameNews.getTitle());
			giftcode.setAlias(gameNews.getAlias());
			giftcode.setBannerUrl(gameNews.getBanner());
			giftcode.setVideoUrl(gameNews.getVideo());
			giftcode.setPublishDate(gameNews.getDate());
			giftcode.setViewCount(gameNews.getView());
			giftcode.setUseCount("");
			openGiftcode(giftcode);
		}
    }
	
	private void openGiftcode(Giftcode article) {
		Intent intent = new Intent(getActivity(), GiftcodeDetailActivity.class);
		intent.putExtra("arg_giftcode_detail", article.toBundle());
		startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			loadNews();
		}
	}
	
    @Override
	public void onStart() {
		super.onStart();
	    // Analytics start and stop are paired with this fragment's onStart and onStop, and both
	    // report against the host activity.
	    EasyTracker.getInstance().activityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(getActivity());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_check: {
				loadNews();
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent first. A View can have
		// only one parent, so adding it to the new container would otherwise throw
		// IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_newest, parent, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.newest_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
		    listView.setReleaseLabel(getString(R.string.release_to_refresh));
		    listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new NewsRefreshListener(this));

			loadingBar = (CircularProgressBar) rootView.findViewById(R.id.loading);
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			emptyText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			ViewGroup p=(ViewGroup)rootView.getParent();
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			// The pull-to-refresh list counts its own header row, so the first news row arrives at
			// position 1 and maps to adapter item 0.
			GiftCodeGame game = (GiftCodeGame) adapter.getNewestAdapter().getItem(position - 1); // Headerview is the first.
			openNews(game);
		}
	}
}
