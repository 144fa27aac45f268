/*
 * Feeds a gift-code list page by page. cacheInBackground fetches the next page from GameApi, and a
 * Handler passes it to LoadMoreCallback, which adds new entries to allItems and advances the page.
 * appendCachedData then copies the unseen tail of allItems into items, the list the wrapped
 * GiftcodeAdapter shows. Fetching stops once a page comes back empty or short, or once the shown
 * list reaches maxItems.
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
import vn.evnedor.ecom.ggame.instances.Giftcode;

public class EndlessListAdapter extends LoadMoreAdapter{
	private Context context;
	private List<Giftcode> items;
	List<Giftcode> allItems;
	/**
	 * Works as a two-step gate: a call while it is false only sets it once 10 seconds have passed
	 * since lastLoadTime, and the next call fetches and clears it.
	 */
	boolean loading = false;
	int page;
	private int maxItems = 1000;
	boolean exhausted = false;
	private String keyword = null;
	@SuppressWarnings("unchecked")
	public EndlessListAdapter(Context context, List<Giftcode> items) {
		super(new GiftcodeAdapter(context, items));
		this.context = context;
		this.items = items;
		// allItems starts as a copy. items must stay a prefix of allItems for appendCachedData to
		// append the right entries.
		allItems = new ArrayList<Giftcode>(items);
	}
	/**
	 * Static, so a fetch by any instance also delays the gate of every other instance.
	 */
	private static long lastLoadTime;
	/**
	 * Built without a Looper, so it uses the constructing thread's Looper and LoadMoreCallback
	 * runs on that thread, which must therefore have one.
	 */
	private Handler handler = new Handler(new LoadMoreCallback(this));

	// only the last 15 entries of the list are checked for a matching id
	boolean containsRecent(List<Giftcode> list, Giftcode giftCode) {
		int count = list.size() > 15 ? 15 : list.size();
		for (int index = list.size() - 1; index >= list.size() - count; index--) {
			if (list.get(index).getArticleId() == giftCode.getArticleId()) {
				return true;
			}
		}
		return false;
	}

	public void setQuery(String keyword, int page) {
		this.keyword = keyword;
		this.page = page;
	}
	public GiftcodeAdapter getAdapter() {
		return (GiftcodeAdapter)getWrappedAdapter();
	}
	
	@Override
	protected boolean cacheInBackground() {
		if (loading) {
			lastLoadTime = System.currentTimeMillis();
			Message message = new Message();
			List<Giftcode> someItems = GameApi.getGiftCodes(context, keyword, page);
			if (someItems != null && someItems.size() > 0) {
				message.obj = someItems;
				handler.sendMessage(message);
			} else {
				exhausted = true;
			}
			loading = false;
		} else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
			loading = true;
		}
		return getWrappedAdapter().getCount() < maxItems && !exhausted;
	}
	@Override
	protected void appendCachedData() {
		// Copies the entries of allItems past the current size of items; for example, with 15
		// shown and 30 cached, indices 15 to 29 are added.
		if (getWrappedAdapter().getCount() < maxItems) {
			int s = items.size();
			for (int c = s; c < allItems.size(); c++) {
				items.add(allItems.get(c));
			}
		}
	}
	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.load_more, null);
	}
}
