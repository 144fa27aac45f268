/*
 * Pages game listings into a grid of five games per row and fetches more as the list asks for
 * them. cacheInBackground fetches a page from GameApi and posts each non-empty page to a Handler.
 * The Handler's GameLoadMoreCallback drops recent duplicates, appends the rest to pending,
 * advances page and sets loading again. appendCachedData then copies the new tail of pending into
 * items, the same list the HighlightAdapter built in the constructor draws from. configure should
 * run before loading, since categoryId, searchKey, filter and page feed every fetch.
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
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;

public class GameLoadMoreAdapter extends LoadMoreAdapter {
	private Context context;
	private List<GameInfo> items;
	List<GameInfo> pending;
	private int categoryId;
	private String searchKey;
	int page;
	private FeedSection filter;
    /**
     * Static, so the 10 second spacing is shared by every GameLoadMoreAdapter instance; it starts
     * at 0, so the first timing check passes.
     */
    private static long lastLoadTime;
    boolean loading = false;
    private int maxItems = 1000;
    boolean reachedEnd = false;

	public GameLoadMoreAdapter(Context context, List<GameInfo> items, int groupSize) {
		super(new HighlightAdapter(context, items, groupSize));
		this.context = context;
		searchKey = null;
		this.items = items;
		// pending starts as a copy of items so their indexes line up for appendCachedData.
		pending = new ArrayList<GameInfo>(items);
	      for (int i = 0; i < items.size(); i++) {
	    	  Logger.logDebug("banner " + i + "==" + items.get(i).getBanner());
		}
	}
	
    /**
     * The Handler binds to the Looper of the thread that constructs the adapter, so the callback's
     * changes to pending, page and loading run on that thread.
     */
    private Handler handler = new Handler(new GameLoadMoreCallback(this));
    
    // Looks for the item among the last 15 entries of the list
    boolean isDuplicate(List<GameInfo> list, GameInfo item) {
        boolean result = false;
        // Only the last 15 entries are scanned: with 40 entries, indexes 39 down to 25; an empty
        // list scans nothing and gives false.
        int lastX = list.size() > 15? 15: list.size();
        for (int i = list.size() - 1; i >= list.size() - lastX; i--) {
            if (list.get(i).getId() == item.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }


	@SuppressLint("InflateParams") @Override
	protected View getPendingView(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.load_more, null);
	}
	
	public void configure(String searchKey, int categoryId, int page, FeedSection filter)
	{
		this.categoryId = categoryId;
		this.searchKey = searchKey;
		this.page = page;
		this.filter = filter;
	}

	@Override
	protected boolean cacheInBackground() {
        // With loading off, a call only sets it once 10 seconds have passed since lastLoadTime,
        // and the fetch runs on the following call; inside those 10 seconds a call fetches
        // nothing.
        if (loading) {
            lastLoadTime = System.currentTimeMillis();
            Message message = new Message();
            List<GameInfo> list = GameApi.getHeaderGroupGames(context, categoryId, searchKey, filter, page);
            Logger.logDebug("loading" + page);
            // A null or empty page stops loading for good, since nothing in this class sets
            // reachedEnd back to false.
            if (list == null || list.size() == 0) {
            	reachedEnd = true;
            } else {
                message.obj = list;
                handler.sendMessage(message);
            }
            // Cleared right after posting; the callback sets it to true again once it has stored
            // the page, so the next call fetches at once.
            loading = false;
        } else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
        	loading = true;
        } // if loading
        
        // Keeps loading while the wrapped adapter counts fewer than maxItems and no end has been
        // seen.
        return !((getWrappedAdapter().getCount() >= maxItems) || reachedEnd);
	}

	@Override
	protected void appendCachedData() {
        // Only entries past items.size() are copied, which works because pending began as a copy
        // of items and only grows at its end; with 20 items and 32 pending, entries 20 to 31 are
        // added.
        if (getWrappedAdapter().getCount() < maxItems) {
            for (int i = items.size(); i < pending.size(); i++) {
            	items.add(pending.get(i)); 
            }
		}
	}
}
