/*
 * Endless comment list that wraps a RatedCommentAdapter over the shown list and fetches further
 * pages with GameApi.getComments. cacheInBackground alternates between arming and fetching, and
 * posts each non-empty page to a Handler whose PagedCommentCallback merges it into allComments.
 * appendCachedData then copies the new tail of allComments into the shown list.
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
import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.instances.Product;

public class PagedCommentAdapter extends LoadMoreAdapter {
	/**
	 * Static, so the 10-second gap between fetches is shared by all instances.
	 */
	private static long lastLoadTime;
	
	boolean loading = false;
	private int maxItems = 1000;
	boolean endReached = false;
	private int categoryId;
	private NotifyType filter;
	int page;
	
	private Handler handler = new Handler(new PagedCommentCallback(this));
	private Context context;
	private List<Product> comments;
	/**
	 * Holds every comment received so far; the shown list catches up with it in appendCachedData.
	 */
	List<Product> allComments;
	
	boolean containsComment(List<Product> items, Product item) {
		// Checks only the last 15 entries, the size of one page: with 40 items it scans indexes 39
		// down to 25.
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

	public PagedCommentAdapter(Context context, List<Product> comments) {
		super(new RatedCommentAdapter(context, comments));
		this.context = context;
		this.comments = comments;
		allComments = new ArrayList<Product>(comments);
	}

	public void setFilter(NotifyType filter, int categoryId, int page) {
		this.filter = filter;
		this.categoryId = categoryId;
		this.page = page;
	}

	@Override
	protected boolean cacheInBackground() {
		// A fetch happens only on a call after loading was set, either by the 10-second check
		// below or by the callback after a page arrives.
		if (loading) {
			lastLoadTime = System.currentTimeMillis();
			Message msg = new Message();
			List<Product> vs = GameApi.getComments(context, categoryId, filter, page);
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
		// Returns false, which stops loading, once the wrapped list holds 1000 items or a fetch
		// came back empty or with fewer than 15.
		return !(getWrappedAdapter().getCount() >= maxItems || endReached);
	}

	@Override
	protected void appendCachedData() {
		if (getWrappedAdapter().getCount() < maxItems) {
			// Copies only the entries past the shown list's size, so items already shown are not
			// added again.
			for (int i = comments.size(); i < allComments.size(); i++) {
				comments.add(allComments.get(i));
			}
		}
	}
}
