/*
 * Feeds an endless album list. LoadMoreAdapter calls cacheInBackground off the UI thread, which
 * fetches a page and posts it to a Handler whose AppListCallback merges it into allItems.
 * appendCachedData then copies every entry of allItems past the shown list's length into albums,
 * which AlbumAdapter displays. lastLoadTime is static, so the 10-second spacing between fetches is
 * shared by all instances.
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
import vn.evnedor.ecom.ggame.instances.GameSummary;

/**
 * Endless album list shown by AlbumAdapter. Pages from GameApi.getAlbums are merged into allItems
 * by AppListCallback, then copied into the shown list.
 */
public class AlbumListAdapter extends LoadMoreAdapter {
	private static long lastLoadTime;

	boolean loading = false;
	/**
	 * Once the shown list reaches this count, cacheInBackground returns false and appendCachedData
	 * stops copying.
	 */
	private int maxItems = 1000;
	boolean endReached = false;
	int page;

	/**
	 * A Handler built without a Looper binds to the current thread's looper, so the adapter must
	 * be created on the UI thread for the merge to run there.
	 */
	private Handler handler = new Handler(new AppListCallback(this));
	private Context context;
	private List<GameSummary> albums;
	List<GameSummary> allItems;

	public AlbumListAdapter(Context context, List<GameSummary> albums) {
		super(new AlbumAdapter(context, albums));
		this.context = context;
		this.albums = albums;
		// allItems starts as a copy of the shown list, so appendCachedData's index loop begins
		// past the albums already shown.
		allItems = new ArrayList<GameSummary>(albums);
	}

	// Only the last 15 entries are checked for a matching id.
	boolean isRecentDuplicate(List<GameSummary> list, GameSummary item) {
		// With 40 entries, max is 15 and i runs from 39 down to 25; with 6 entries all six are
		// checked; an empty list returns false.
		int max = list.size() > 15 ? 15 : list.size();
		for (int i = list.size() - 1; i >= list.size() - max; i--)
			if (list.get(i).getId() == item.getId())
				return true;
		return false;
	}

	/** Sets the next page requested. */
	public void setMode(int page) {
		this.page = page;
	}

	@Override
	protected boolean cacheInBackground() {
		// As in the other endless adapters: one call arms a fetch once 10 s have passed, the next
		// fetches, and the merge re-arms it.
		if (loading) {
			lastLoadTime = System.currentTimeMillis();
			Message msg = new Message();
			List<GameSummary> list = GameApi.getAlbums(context, page);
			if (list != null && list.size() > 0) {
				msg.obj = list;
				handler.sendMessage(msg);
			} else {
				// A null or empty page marks the end, so the return value below becomes false and
				// the pending row is removed.
				endReached = true;
			}
			loading = false;
		} else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
			loading = true;
		}
		// For example, with 1000 rows already shown this returns false even if the last page was
		// full.
		return !(getWrappedAdapter().getCount() >= maxItems || endReached);
	}

	@Override
	protected void appendCachedData() {
		if (getWrappedAdapter().getCount() < maxItems) {
			// Copying starts where albums ends, so nothing is added twice; if allItems is no
			// longer than albums, nothing is copied.
			for (int i = albums.size(); i < allItems.size(); i++) {
				albums.add(allItems.get(i));
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}
}
