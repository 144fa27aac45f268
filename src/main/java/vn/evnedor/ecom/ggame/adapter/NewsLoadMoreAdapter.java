/*
 * Pages news into a NewsAdapter list through a fetch, post and append cycle. cacheInBackground
 * fetches a page and posts it to a Handler, where NewsLoadMoreCallback checks it against recent
 * pending entries, advances page and sets loading again. appendCachedData then copies the new tail
 * of pending into items. With featuredOnly set, fetches use GameApi.getNewestNews with only the
 * page, ignoring searchKey, section and categoryId; otherwise GameApi.getNews gets all of them.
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
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

public class NewsLoadMoreAdapter extends LoadMoreAdapter {
    private Context context;
    private List<GiftCodeGame> items;
    List<GiftCodeGame> pending;
    private int categoryId;
    private String section;
    private String searchKey = null;
    private boolean featuredOnly = false;
    int page;
    /**
     * Static, so the 10 second gap between fetches is shared by every NewsLoadMoreAdapter
     * instance.
     */
    private static long lastLoadTime;
    boolean loading = false;
    private int maxItems = 1000;
    boolean reachedEnd = false;

    public NewsLoadMoreAdapter(Context context, List<GiftCodeGame> items) {
        super(new NewsAdapter(context, items));
        this.context = context;
        this.items = items;
        // pending starts as a copy of items so their indexes line up for appendCachedData.
        pending = new ArrayList<GiftCodeGame>(items);
    }

    /**
     * The Handler uses the Looper of the constructing thread, so the callback updates pending,
     * page and loading there.
     */
    private Handler handler = new Handler(new NewsLoadMoreCallback(this));

    // Looks for the item among the last 15 entries of the list
    boolean isDuplicate(List<GiftCodeGame> list, GiftCodeGame item) {
        boolean result = false;
        // Caps the scan at the 15 newest pending entries; with 20 entries it checks indexes 19
        // down to 5.
        int lastX = list.size() > 15 ? 15 : list.size();
        for (int i = list.size() - 1; i >= list.size() - lastX; i--) {
            if (list.get(i).getId() == item.getId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getPendingView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.load_more, null);
    }

    public void configure(String searchKey, String section, int categoryId, int page, boolean featuredOnly) {
        this.section = section;
        this.categoryId = categoryId;
        this.searchKey = searchKey;
        this.page = page;
        this.featuredOnly = featuredOnly;
    }

    public NewsAdapter getNewsAdapter() {
        return (NewsAdapter) getWrappedAdapter();
    }

    @Override
    protected boolean cacheInBackground() {
        // Without a pending go-ahead from the callback, a call only sets loading once 10 seconds
        // have passed, and the fetch runs on the next call.
        if (loading) {
            lastLoadTime = System.currentTimeMillis();
            Message message = new Message();
            List<GiftCodeGame> list;
            if (featuredOnly) {
                list = GameApi.getNewestNews(context, page);
            } else {
                list = GameApi.getNews(context, searchKey, section, categoryId, page);
            }
            // A null or empty page marks the end; no method here clears reachedEnd.
            if (list == null || list.size() == 0) {
                reachedEnd = true;
            } else {
                message.obj = list;
                handler.sendMessage(message);
            }
            // Cleared after posting; the callback sets it again after storing the page, so the
            // next page is fetched without waiting.
            loading = false;
        } else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
            loading = true;
        } // if loading

        // Returns true while fewer than maxItems rows are shown and no end has been seen.
        return !((getWrappedAdapter().getCount() >= maxItems) || reachedEnd);
    }

    @Override
    protected void appendCachedData() {
        if (getWrappedAdapter().getCount() < maxItems) {
            // Copies only pending entries beyond items.size(); with 10 items and 25 pending,
            // entries 10 to 24 are added.
            for (int i = items.size(); i < pending.size(); i++) {
                items.add(pending.get(i));
            }
        }
    }
}
