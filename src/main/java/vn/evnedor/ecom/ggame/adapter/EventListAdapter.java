/*
 * Loads events for an endless list page by page. configure sets the search, tag, game id and
 * starting page. Each cacheInBackground call fetches one page into fetched, and appendCachedData
 * adds it to the list EventAdapter shows and advances page. A page shorter than 15 events, or a
 * total that would reach 1000, ends the loading.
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

/**
 * Endless event list: pages from GameApi.getEvents are appended to the list EventAdapter shows. A
 * page under 15 events is the last.
 */
public class EventListAdapter extends LoadMoreAdapter {
	private Context context;
	private List<GamePost> events;
	/**
	 * This holds only the latest page, between the background fetch and the UI-thread append.
	 */
	private List<GamePost> fetched;
	private String search;
	private String tag;
	private int gameId;
	private int page;

	public EventListAdapter(Context context, List<GamePost> events) {
		super(new EventAdapter(context, events));
		this.context = context;
		this.events = events;
	}

	/** Sets the query of later fetches; page is the next page requested. */
	public void configure(String search, String tag, int gameId, int page) {
		this.search = search;
		this.tag = tag;
		this.gameId = gameId;
		this.page = page;
	}

	public EventAdapter getEventAdapter() {
		return (EventAdapter) getWrappedAdapter();
	}

	@Override
	protected boolean cacheInBackground() {
		fetched = GameApi.getEvents(context, search, tag, gameId, page);
		// For example, a page of 15 with 980 events shown gives 995, which is under 1000, so
		// loading goes on; a page of 14 stops it.
		return fetched.size() >= 15 && events.size() + fetched.size() < 1000;
	}

	@Override
	protected void appendCachedData() {
		events.addAll(fetched);
		// page advances only after a page is appended, so the next fetch asks for the following
		// page.
		page++;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}
}
