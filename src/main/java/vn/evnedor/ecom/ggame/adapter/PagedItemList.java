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
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Forum posts shown through a CommentAdapter. Pages collect in allItems first and appendCachedData
 * copies them into the shown list.
 */
public class PagedItemList extends LoadMoreAdapter {

    /**
     * This is static across PagedItemList instances, so one list's fetch delays rearming in the
     * others for 10 seconds.
     */
    private static long lastLoadTime = 0;
    private Context context;
    private List<ForumPost> items;
    private int categoryId;
    private String query;
    int page;
    boolean loading = false;
    private int maxItems = 1000;
    boolean endReached = false;

    List<ForumPost> allItems;


    public PagedItemList(Context context, List<ForumPost> items) {
        super(new CommentAdapter(context,
                items));
        this.context = context;
        this.items = items;
        // This is a copy, so pages fetched here stay hidden until appendCachedData runs.
        allItems = new ArrayList<ForumPost>(items);
    }

    // looks for an item with the same post id among the last 15 entries
    boolean isRecentDuplicate(List<ForumPost> list, ForumPost item) {
        int windowSize;
        if (list.size() > 15) {
            windowSize = 15;
        } else {
            windowSize = list.size();
        }
        for (int i = list.size() - 1; i >= list.size() - windowSize; i--) {
            // Duplicates are matched by post id, only among the last 15 posts.
            if (list.get(i).getPostId() == item.getPostId()) {
                return true;
            }
        }
        return false;
    }

    private Handler handler = new Handler(new PagedItemListCallback(this));

    @Override
    @SuppressLint("InflateParams")
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.load_more, null);
    }


    /**
     * Forwards to the wrapped CommentAdapter, so that adapter must still be the one given in the
     * constructor.
     */
    public void setItemListener(CommentActionListener l) {
        ((CommentAdapter) getWrappedAdapter()).setListener(l);
    }

    /**
     * The page given here is the next one requested. The callback advances it after every page.
     */
    public void setParams(String key, int catetoryId, int page) {
        this.query = key;
        this.categoryId = catetoryId;
        this.page = page;
    }


    // loads the next page when allowed, otherwise re-enables loading after 10 seconds
    @Override
    protected boolean cacheInBackground() {
        if(loading) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            // The fetch blocks the calling thread. Merging happens later on the handler's looper.
            List<ForumPost> tmp = GameApi.getGameComments(context, categoryId, page, query);
            // A null or empty page ends paging for good.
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

        return !(getWrappedAdapter().getCount() >= maxItems || endReached);

    }

    @Override
    protected void appendCachedData() {
        // Only the count before copying is checked, so one append may exceed 1000.
        if (getWrappedAdapter().getCount() < maxItems)
            for (int i = items.size(); i < allItems.size(); i++) {
                items.add(allItems.get(i));
            }
    }
}
