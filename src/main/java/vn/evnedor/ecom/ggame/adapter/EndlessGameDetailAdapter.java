/*
 * Wraps a GameListAdapter in a LoadMoreAdapter that fetches more pages of games for the category,
 * keyword and filter set by configure. cacheInBackground alternates between arming a request and
 * performing it. Each fetched page goes through handler to DetailResultCallback, which merges new
 * entries into loadedItems, advances page and re-arms loading. appendCachedData then copies the
 * new tail of loadedItems into sourceItems.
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

public class EndlessGameDetailAdapter extends LoadMoreAdapter {

    List<GameInfo> loadedItems;
    int page;
    boolean loadRequested = false;
    private int maxItems = 1000;
    boolean exhausted = false;
    private String keyword = null;
    private int categoryId;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this adapter, so
     * DetailResultCallback runs on that Looper.
     */
    private Handler handler = new Handler(new DetailResultCallback(this));
    private List<GameInfo> sourceItems;
    /**
     * Static, so a fetch by any instance restarts the 10-second wait for every instance. While it
     * is still 0, the first call arms a request at once.
     */
    private static long lastLoadTime;
    private FeedSection filter;
    private Context context;

    // Loads the next page when requested; otherwise re-arms the request after 10 seconds.
    @Override
    protected boolean cacheInBackground() {
        if (loadRequested) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            List<GameInfo> items;

            items = GameApi.getHeaderGroupGames(context, categoryId, keyword, filter, page);
            if (items != null && items.size() > 0) {
                msg.obj = items;
                handler.sendMessage(msg);
            } else {
                // A null or empty page marks the list exhausted, so cacheInBackground returns false
                // from then on.
                exhausted = true;
            }

            loadRequested = false;
        } else {
            if (System.currentTimeMillis() - lastLoadTime >= 10 * 1000) {
                loadRequested = true;
            }
        }
        // With 999 rows and not exhausted this returns true; at 1000 rows, or once exhausted, it
        // returns false.
        return getWrappedAdapter().getCount() < maxItems && !exhausted;
    }

    public EndlessGameDetailAdapter(Context context, List<GameInfo> items, int position) {
        super(new GameListAdapter(context, items, position));
        this.context = context;
        sourceItems = items;
        // Fetched pages collect in this copy. The shown list changes only in appendCachedData.
        loadedItems = new ArrayList<GameInfo>(items);
    }

    // Only the last 15 entries are checked for a matching id.
    boolean isRecentDuplicate(List<GameInfo> list, GameInfo target) {
        int checkCount = 15;
        if (list.size() > 15) {
            checkCount = 15;
        } else {
            checkCount = list.size();
        }

        // With 40 entries, i runs from 39 down to 25; with 3 entries, from 2 down to 0. An empty
        // list returns false.
        for (int i = list.size() - 1; i >= list.size() - checkCount; i--) {
            if (list.get(i).getId() == target.getId()) {
                return true;
            }
        }

        return false;

    }

    /**
     * Without this call, the first fetch uses page 0, category 0, a null keyword and a null
     * filter.
     */
    public void configure(String keyword, int categoryId, int page, FeedSection filter) {
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.page = page;
        this.filter = filter;
    }

    public GameListAdapter getInnerAdapter() {
        return (GameListAdapter) getWrappedAdapter();
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.load_more, null);
    }

    @Override
    protected void appendCachedData() {
        if (getWrappedAdapter().getCount() < maxItems) {
            // Indices line up because loadedItems starts as a copy of sourceItems and only grows
            // at its end. With 15 shown and 28 loaded, entries 15 to 27 are appended.
            for (int i = sourceItems.size(); i < loadedItems.size(); i++) {
                sourceItems.add(loadedItems.get(i));
            }
        }
    }
}
