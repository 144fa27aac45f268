/*
 * Adds paged loading to CommunityAdapter: the wrapped adapter and this class share one list, while
 * allItems collects everything fetched so far. cacheInBackground alternates between arming a
 * request and fetching a page from GameApi; fetched pages reach allItems through a Handler and
 * LoadResultCallback, and appendCachedData then copies the new tail into the shown list. Loading
 * stops once 1000 rows are shown or a short or empty page arrives.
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
import vn.evnedor.ecom.ggame.instances.GameArticle;

public class LoadMoreListAdapter extends LoadMoreAdapter {
	private Context context;
	private List<GameArticle> items;
    /**
     * Static, so the 10 second wait between fetches is shared across all instances.
     */
    private static long lastLoadTime;
	List<GameArticle> allItems;
    boolean loadRequested = false;
    private String query;
    int page;
    private int itemLimit = 1000;
    boolean reachedEnd = false;

	public LoadMoreListAdapter(Context c, List<GameArticle> list) {
		super(new CommunityAdapter(c, list));
		context = c;
		items = list;
		allItems = new ArrayList<GameArticle>(items);
	}
	
	/**
	 * Built with the current thread's Looper, so results are handled on the thread that creates
	 * the adapter.
	 */
	private Handler handler = new Handler(new LoadResultCallback(this));

	@SuppressLint("InflateParams")
	@Override
	protected View getPendingView(ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.load_more, null);
	}

    // Only the last 15 entries are checked for a matching id
    boolean isRecentDuplicate(List<GameArticle> fullList, GameArticle item) {
        // With 40 entries, indexes 39 down to 25 are checked; with 6 entries, all of them.
        int count = fullList.size() > 15 ? 15 : fullList.size();

        for(int i = fullList.size() - 1; i >= fullList.size() - count; i--) {
            if(fullList.get(i).getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean cacheInBackground() {
        // A fetch happens only on a call after loadRequested was set; the callback sets it again
        // after each page arrives.
        if (loadRequested) {
            lastLoadTime = System.currentTimeMillis();
            Message msg = new Message();
            List<GameArticle> temp = GameApi.getCommunicationItems(context,query,page);
            if(temp!=null && temp.size()>0){
                msg.obj = temp;
                handler.sendMessage(msg);
            } else {
                reachedEnd = true;
            }
            loadRequested = false;
        } else if (System.currentTimeMillis() - lastLoadTime >= 10000) {
            loadRequested = true;
        }

        // E.g. 1000 shown rows or a reached end returns false.
        return getWrappedAdapter().getCount() < itemLimit && !reachedEnd;
    }

    public void setSearchParams(String query, int page) {
        this.query = query;
        this.page = page;
    }

    @Override
    protected void appendCachedData() {
        if (getWrappedAdapter().getCount() < itemLimit) {
            // Starting at items.size() copies only entries not yet shown; with 20 shown and 35
            // collected, indexes 20 to 34 are appended.
            for(int i = items.size(); i < allItems.size(); i++) {
                items.add(allItems.get(i));
            }
        }
    }

    public CommunityAdapter getDataAdapter() {
        return (CommunityAdapter) getWrappedAdapter();
    }
}
