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

/**
 * Pages fetched by category, query and filter collect in allItems first. appendCachedData then
 * copies them into items, the list the wrapped adapter shows.
 */
public class PagedGameList extends LoadMoreAdapter {

    /**
     * This is static, so every PagedGameList shares one timestamp. A fetch by one list delays
     * rearming in the others for 10 seconds.
     */
    private static long lastLoadTime = 0;
    private Context context;
    private List<GameInfo> items;
    private int categoryId;
    private String query;
    int page;
    boolean loading = false;
    /**
     * Once the wrapped adapter holds this many rows, no further loading is reported.
     */
    private int maxItems = 1000;
    boolean endReached = false;

    List<GameInfo> allItems;

    private FeedSection filter;


    public PagedGameList(Context context, List<GameInfo> items, int startIndex) {
        super(new GameListAdapter(context,
                items, startIndex));
        this.context = context;
        this.items = items;
        // This is a copy, so allItems can run ahead of the shown list until appendCachedData catches
        // up.
        allItems = new ArrayList<GameInfo>(items);
    }

    // looks for an item with the same id among the last 15 entries
    boolean isRecentDuplicate(List<GameInfo> list, GameInfo item) {
        int windowSize;
        if (list.size() > 15) {
            windowSize = 15;
        } else {
            windowSize = list.size();
        }
        // The window is the last windowSize indexes. With 40 entries it checks 39 down to 25. With an
        // empty list windowSize is 0 and nothing matches.
        for (int i = list.size() - 1; i >= list.size() - windowSize; i--) {
            if (list.get(i).getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    private Handler handler = new Handler(new PagedGameListCallback(this));

    @Override
    @SuppressLint("InflateParams")
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.load_more, null);
    }

    /**
     * The page given here is the next one requested. The callback advances it after every page.
     */
    public void setParams(String key, int catetoryId, int page, FeedSection fitler) {
        this.categoryId = catetoryId;
        this.query = key;
        this.page = page;
        this.filter = fitler;
    }


    public GameListAdapter getGameAdapter() {
        return (GameListAdapter) getWrappedAdapter();
    }

    // loads the next page when allowed, otherwise re-enables loading after 10 seconds
    @Override
    protected boolean cacheInBackground() {
        // The fetch runs on the calling thread. The Handler was built without a Looper, so the
        // merge runs on the looper of the thread that constructed this adapter.
        if(loading) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            List<GameInfo> tmp = GameApi.getGamesByCategory(context, categoryId, query, filter, page);
            // A null or empty result stops paging for good.
            if (tmp != null && tmp.size() > 0) {
                msg.obj = tmp;
                handler.sendMessage(msg);
            } else {
                endReached = true;
            }

            // The flag is cleared after each request. Either the merge callback or the 10-second
            // path below sets it again.
            loading = false;
        } else {
            if ((System.currentTimeMillis() - lastLoadTime) >= 10*1000) {
                loading = true;
            }
        }

        return !(getWrappedAdapter().getCount() >= maxItems || endReached);

    }

    @Override
    protected void appendCachedData() {
        // Only the count before copying is checked against maxItems, so one append can take the
        // list past 1000.
        if (getWrappedAdapter().getCount() < maxItems)
            for (int i = items.size(); i < allItems.size(); i++) {
                items.add(allItems.get(i));
            }
    }
}
