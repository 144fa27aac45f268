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
import vn.evnedor.ecom.ggame.instances.GameCategory;

/**
 * Endless list of game categories. It wraps a GroupGameAdapter that shares sourceItems, and grows
 * that list from loadedItems as pages arrive.
 */
public class EndlessGameAdapter extends LoadMoreAdapter {

    List<GameCategory> loadedItems;
    int page = 1; // the creator has already shown page 0
    boolean loading = false;
    private int maxItems = 1000;
    boolean exhausted = false;
    /**
     * The handler is bound to the looper of the thread that constructs the adapter, so
     * ResultCallback updates page and loadedItems on that thread.
     */
    private Handler handler = new Handler(new ResultCallback(this));
    private List<GameCategory> sourceItems;
    /**
     * This is static, so the 10-second gap is shared by every instance of this class.
     */
    private static long lastLoadTime;
    private Context context;

    // Loads the next page when requested; otherwise re-arms the request after 10 seconds.
    @Override
    protected boolean cacheInBackground() {
        if (loading) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            List<GameCategory> items;

            items = GameApi.getGroupGames(context, page);
            if (items != null && items.size() > 0) {
                msg.obj = items;
                handler.sendMessage(msg);
            } else {
                // A null or empty page marks the list exhausted, so cacheInBackground returns false
                // from then on.
                exhausted = true;
            }

            loading = false;
        } else {
            // lastLoadTime starts at 0, so the first call only arms loading and the fetch happens
            // on the next call.
            if (System.currentTimeMillis() - lastLoadTime >= 10 * 1000) {
                loading = true;
            }
        }
        return getWrappedAdapter().getCount() < maxItems && !exhausted;
    }

    public EndlessGameAdapter(Context context, List<GameCategory> items) {
        super(new GroupGameAdapter(context, items));

        this.context = context;
        sourceItems = items;
        // Fetched pages collect in this copy. The shown list changes only in appendCachedData.
        loadedItems = new ArrayList<GameCategory>(items);
    }

    // Only the last 15 entries are checked for a matching id.
    boolean isRecentDuplicate(List<GameCategory> list, GameCategory target) {
        int checkCount = 15;
        if (list.size() > 15) {
            checkCount = 15;
        } else {
            checkCount = list.size();
        }

        // This scans backwards. With 4 items indexes 3..0 are checked; with 40 items only 39..25.
        for (int i = list.size() - 1; i >= list.size() - checkCount; i--) {
            if (list.get(i).getCategoryId() == target.getCategoryId()) {
                return true;
            }
        }

        return false;

    }

    @Override
    @SuppressLint("InflateParams")
    protected View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.load_more, null);
    }

    @Override
    protected void appendCachedData() {
        if (getWrappedAdapter().getCount() < maxItems) {
            // This copies only the tail of loadedItems past sourceItems' size. For example, sizes
            // 20 and 35 add indexes 20..34, so sourceItems must stay a prefix of loadedItems.
            for (int i = sourceItems.size(); i < loadedItems.size(); i++) {
                sourceItems.add(loadedItems.get(i));
            }
        }
    }
}
