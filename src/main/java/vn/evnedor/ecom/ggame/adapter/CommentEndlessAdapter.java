/*
 * Pages sub-comments for a category into the list that CommentListAdapter draws. cacheInBackground
 * alternates between two kinds of call: one arms loadRequested, the next fetches a page from
 * GameApi. A fetched page goes through the Handler to CommentLoadCallback, which appends unseen
 * comments to loadedComments, increments page and re-arms the flag. appendCachedData then copies
 * the new tail into the shared comments list. Call setFilter before loading starts, because the
 * fetch reads categoryId and page.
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
import vn.evnedor.ecom.ggame.instances.Comment;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class CommentEndlessAdapter extends LoadMoreAdapter {
	private Context context;
	private List<Comment> comments;
	private int categoryId;
	List<Comment> loadedComments;
	boolean loadRequested = false;
	/**
	 * Static, so one timestamp throttles every CommentEndlessAdapter instance; it stays 0 until
	 * the first fetch in the process, so the first check passes.
	 */
	private static long lastLoadTime;
	private int maxItems = 1000;
	boolean noMoreData = false;
	int page;
	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the adapter, so
	 * CommentLoadCallback runs on that thread.
	 */
	private Handler handler = new Handler(new CommentLoadCallback(this));

	public CommentEndlessAdapter(Context context, List<Comment> comments) {
		super(new CommentListAdapter(context, comments));
		this.context = context;
		this.comments = comments;
		this.loadedComments = new ArrayList<>(comments);
	}
	
	// Only the most recent 15 entries are checked.
	boolean isDuplicate(List<Comment> items, Comment comment) {
		int last = items.size() > 15 ? 15 : items.size();
		 for (int i = items.size() - 1; i >= items.size() - last; i--) {
		 	if (items.get(i).getId() == comment.getId()) {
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
	
	public void setFilter(int categoryId, int page) {
		this.categoryId = categoryId;
		this.page = page;
	}

	public CommentListAdapter getCommentAdapter() {
		return (CommentListAdapter)getWrappedAdapter();
	}

	@Override
	protected boolean cacheInBackground() {

		if (this.loadRequested) {
			this.lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            List<Comment> loadedComments = GameApi.getSubComments(context, categoryId, page);
            if (loadedComments != null && loadedComments.size() > 0) {
                msg.obj = loadedComments;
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
		if (((CommentListAdapter)getWrappedAdapter()).getCount() >= this.maxItems || this.noMoreData) {
			return false;
		}
		return true;
	}

	@Override
	protected void appendCachedData() {  
		if (((CommentListAdapter)getWrappedAdapter()).getCount() < this.maxItems) {
			// Assumes comments is a prefix of loadedComments: with 15 shown and 27 loaded, indices
			// 15 to 26 are added.
			for (int i = this.comments.size(); i < this.loadedComments.size(); i++) {
				this.comments.add(this.loadedComments.get(i));
			}
		}
	}
}
