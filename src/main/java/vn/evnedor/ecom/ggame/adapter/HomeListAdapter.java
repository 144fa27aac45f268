/*
 * Loads events for an endless home list. Each background call fetches one page, with the query set
 * by bind, into fetched. On the UI thread, appendCachedData adds that page to events, groups it
 * with GameApi.groupEventPairs into rows for EventPairAdapter, and advances page. Loading stops on
 * a page shorter than 15 or when the total would reach 1000.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.ItemList;

/**
 * Endless home event list shown by EventPairAdapter: each page from GameApi.getEvents is grouped
 * into rows with GameApi.groupEventPairs and appended. A page under 15 events is the last.
 */
public class HomeListAdapter extends LoadMoreAdapter {
	private Context context;
	/**
	 * This list counts the events loaded so far and feeds the 1000 limit; rows is what the list
	 * displays.
	 */
	private List<GamePost> events;
	private List<ItemList> rows;
	private List<GamePost> fetched;
	private String search;
	private String tag;
	private int gameId;
	private int page;

	public HomeListAdapter(Context context, List<GamePost> events, List<ItemList> rows) {
		super(new EventPairAdapter(context, rows));
		this.context = context;
		this.events = events;
		this.rows = rows;
	}

	/** Sets the query of later fetches; page is the next page requested. */
	public void bind(String search, String tag, int gameId, int page) {
		this.search = search;
		this.tag = tag;
		this.gameId = gameId;
		this.page = page;
	}

	@Override
	protected boolean cacheInBackground() {
		fetched = GameApi.getEvents(context, search, tag, gameId, page);
		// For example, with 990 events loaded, a page of 15 gives 1005, so loading stops even
		// though the page was full.
		return fetched.size() >= 15 && events.size() + fetched.size() < 1000;
	}

	@Override
	protected void appendCachedData() {
		// An empty page changes nothing, and page is not advanced.
		if (fetched.size() > 0) {
			events.addAll(fetched);
			// Only the new page is grouped, so no row mixes events from two pages.
			rows.addAll(GameApi.groupEventPairs(fetched));
			page++;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}
}
