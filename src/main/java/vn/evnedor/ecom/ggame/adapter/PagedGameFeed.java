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
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Pages of group games for one sortType collect in allItems first. appendCachedData then copies them
 * into the shown list.
 */
public class PagedGameFeed extends LoadMoreAdapter {

    /**
     * This timestamp is shared by all PagedGameFeed instances, apart from the one in
     * PagedGameList. A fetch in any feed delays the others for 10 seconds.
     */
    private static long lastLoadTime = 0;
    private Context context;
    private List<GameInfo> items;
    private int sortType;
    int page = 1; // the creator has already shown page 0
    boolean loading = false;
    private int maxItems = 1000;
    boolean endReached = false;

    List<GameInfo> allItems;


    public PagedGameFeed(Context context, List<GameInfo> groupGames, int sortType, int startIndex) {
        super(new GameFeedAdapter(context,
                groupGames, startIndex));
        this.context = context;
        this.items = groupGames;
        this.sortType = sortType;
        // This is a copy, so fetched pages wait here until appendCachedData moves them into
        // groupGames.
        allItems = new ArrayList<GameInfo>(groupGames);
    }

    // looks for an item with the same id among the last 15 entries
    boolean isRecentDuplicate(List<GameInfo> list, GameInfo item) {
        int windowSize;
        if (list.size() > 15) {
            windowSize = 15;
        } else {
            windowSize = list.size();
        }
        // Only the last 15 entries are checked, so an id repeated from further back is added
        // again.
        for (int i = list.size() - 1; i >= list.size() - windowSize; i--) {
            if (list.get(i).getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    private Handler handler = new Handler(new PagedGameFeedCallback(this));

    @Override
    @SuppressLint("InflateParams")
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.load_more, null);
    }


    public GameFeedAdapter getGameAdapter() {
        return (GameFeedAdapter) getWrappedAdapter();
    }

    // loads the next page when allowed, otherwise re-enables loading after 10 seconds
    @Override
    protected boolean cacheInBackground() {
        if(loading) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            // The fetch blocks the calling thread. The merge is posted to the handler's looper.
            List<GameInfo> tmp = GameApi.getGroupGameDetail(context,sortType, page);
            // A null or empty page ends paging permanently.
            if (tmp != null && tmp.size() > 0) {
                msg.obj = tmp;
                handler.sendMessage(msg);
            } else {
                endReached = true;
            }

            loading = false;
        } else {
            if ((System.currentTimeMillis() - lastLoadTime) >= 10*1000) {
                loading = true;
            }
        }

        // Loading is reported only while below 1000 rows and before the end.
        return !(getWrappedAdapter().getCount() >= maxItems || endReached);

    }

    @Override
    protected void appendCachedData() {
        if (getWrappedAdapter().getCount() < maxItems)
            for (int i = items.size(); i < allItems.size(); i++) {
                items.add(allItems.get(i));
            }
    }
}
