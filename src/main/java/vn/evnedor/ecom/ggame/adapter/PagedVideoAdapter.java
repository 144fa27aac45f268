/*
 * Endless video list that wraps a VideoAdapter over the shown list and fetches further pages with
 * GameApi.getVideos, using the query, category and page set by setFilter. cacheInBackground
 * alternates between arming and fetching, and posts each non-empty page to a Handler whose
 * VideoLoadCallback merges it into allVideos. appendCachedData then copies the new tail of
 * allVideos into the shown list.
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
import vn.evnedor.ecom.ggame.instances.NewsArticle;

public class PagedVideoAdapter extends LoadMoreAdapter {
	/**
	 * Static, so the 10-second gap between fetches is shared by every instance.
	 */
	private static long lastLoadTime;

	boolean loading = false;
	private int maxItems = 1000;
	boolean endReached = false;
	private int categoryId;
	private String query = null;
	int page;

	private Handler handler = new Handler(new VideoLoadCallback(this));
	private Context context;
	private List<NewsArticle> videos;
	/**
	 * Holds every video received so far; the shown list catches up with it in appendCachedData.
	 */
	List<NewsArticle> allVideos;

	boolean containsRecent(List<NewsArticle> items, NewsArticle item) {
		// Checks only the last 15 entries, one page: with 20 items it scans indexes 19 down to 5.
		int max = items.size() > 15 ? 15 : items.size();
		for (int i = items.size() - 1; i >= items.size() - max; i--)
			if (items.get(i).getId() == item.getId())
				return true;
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}

	public PagedVideoAdapter(Context context, List<NewsArticle> videos) {
		super(new VideoAdapter(context, videos));
		this.context = context;
		this.videos = videos;
		allVideos = new ArrayList<NewsArticle>(videos);
	}

	public void setFilter(String query, int categoryId, int page) {
		this.categoryId = categoryId;
		this.query = query;
		this.page = page;
	}

	/**
	 * Narrows the wrapped adapter to the VideoAdapter passed to the super constructor.
	 */
	public VideoAdapter getWrappedAdapter() {
		return (VideoAdapter) super.getWrappedAdapter();
	}

	@Override
	protected boolean cacheInBackground() {
		// Fetches only on a call after loading was set, by the 10-second check below or by the
		// callback after a page arrives.
		if (loading) {
			lastLoadTime = System.currentTimeMillis();
			Message msg = new Message();
			List<NewsArticle> vs = GameApi.getVideos(context, query, categoryId, page);
			if (vs != null && vs.size() > 0) {
				msg.obj = vs;
				handler.sendMessage(msg);
			} else {
				endReached = true;
			}
			loading = false;
		} else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
			loading = true;
		}
		// Returns false, which ends loading, once 1000 items are shown or a fetch returned nothing
		// or fewer than 15.
		return !(getWrappedAdapter().getCount() >= maxItems || endReached);
	}

	@Override
	protected void appendCachedData() {
		if (getWrappedAdapter().getCount() < maxItems) {
			// Adds only the entries past the shown list's current size.
			for (int i = videos.size(); i < allVideos.size(); i++) {
				videos.add(allVideos.get(i));
			}
		}
	}
}
