/*
 * Pages news into rows for NewsListAdapter with the same two-step cycle as the comment adapter:
 * one cacheInBackground call arms loadRequested and the next fetches a page. NewsLoadCallback
 * appends unseen items to loadedNews, groups just those with GameApi.groupNewsPairs into
 * loadedRows, increments page and re-arms the flag. appendCachedData then moves the new rows into
 * the rows list the list adapter draws. Call setQuery before loading so the fetch uses its filter.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameList;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

public class NewsEndlessAdapter extends LoadMoreAdapter {
	private Context context;
	private List<GiftCodeGame> newsList;
	List<GiftCodeGame> loadedNews;
	List<GameList> loadedRows;
	boolean loadRequested = false;
	/**
	 * Static and separate from CommentEndlessAdapter's, so it throttles all news adapters
	 * together.
	 */
	private static long lastLoadTime;
	private int maxItems = 1000;
	boolean noMoreData = false;
	private String keyword;
	private int sortId;
	private String type = null;
	private boolean byUser = false;
	int page;
	private List<GameList> rows;

	private Handler handler = new Handler(new NewsLoadCallback(this));

	public NewsEndlessAdapter(Context context, List<GiftCodeGame> newsList, List<GameList> rows) {
		super(new NewsListAdapter(context, rows));
		this.rows = rows;
		this.context = context;
		this.newsList = newsList;
		this.loadedNews = new ArrayList<>(newsList);
		// appendCachedData expects rows to already hold these initial rows, since it copies only
		// from index rows.size() onward.
		this.loadedRows = GameApi.groupNewsPairs(loadedNews);
	}
	
	// Only the most recent 15 entries are checked.
	boolean isDuplicate(List<GiftCodeGame> items, GiftCodeGame newItem) {
		int last = items.size() > 15 ? 15 : items.size();
		 for (int i = items.size() - 1; i >= items.size() - last; i--) {
		 	if (items.get(i).getId() == newItem.getId()) {
		 		return true;
		 	}
		 }
		 return false;
     }

	@Override
	@SuppressLint("InflateParams")
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}
	
	public void setQuery(String type, String keyword, int sort, int page, boolean byUser) {
		this.keyword = keyword;
		this.sortId = sort;
		this.type = type;
		this.page = page;
		this.byUser = byUser;
	}

	@Override
	protected boolean cacheInBackground() {
		if (this.loadRequested) {
			this.lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            // byUser switches to the newest-news call, which is made without type, keyword or
            // sort.
            List<GiftCodeGame> news = byUser ? GameApi.getNewestNews(context, page) : GameApi.getNews(context, type, keyword, sortId, page);
            if (news != null && news.size() > 0) {
                msg.obj = news;
                handler.sendMessage(msg);
            } else {
            	noMoreData = true;
            }
            loadRequested = false;
		} else {
			// A new request is allowed 10 seconds after the last one.
			if (System.currentTimeMillis() - this.lastLoadTime >= 10000) {
				this.loadRequested = true;
			}
		}
		// The cap counts news items, not rows, so 1000 items stop loading however they were
		// grouped.
		if (this.loadedNews.size() >= this.maxItems || this.noMoreData) {
			return false;
		}
		return true;
	}

	@Override
	protected void appendCachedData() {
		if (this.rows.size() < this.maxItems) {
			for (int i = this.rows.size(); i < this.loadedRows.size(); i++) {
				this.rows.add(this.loadedRows.get(i));
			}
		}
	}
}
