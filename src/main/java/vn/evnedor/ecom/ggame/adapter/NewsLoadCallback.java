package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

/**
 * Merges a fetched news page into the owner's loaded lists on the handler's thread.
 */
class NewsLoadCallback implements Handler.Callback {
    final NewsEndlessAdapter owner;

    NewsLoadCallback(NewsEndlessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            List<GiftCodeGame> loadedNews = (List<GiftCodeGame>) msg.obj;
            // A page with fewer than 15 items is taken as the last one.
            if (loadedNews.size() < 15) {
                owner.noMoreData = true;
            }
            List<GiftCodeGame> items = new ArrayList<GiftCodeGame>();
            boolean loadMore = false;
            for (int i = 0; i < loadedNews.size(); i++) {
                if (!owner.isDuplicate(owner.loadedNews, loadedNews.get(i))) {
                    items.add(loadedNews.get(i));
                    loadMore = true;
                }
            }
            owner.loadedNews.addAll(items);
            if (loadMore) {
                owner.loadedRows.addAll(GameApi.groupNewsPairs(items));
            }
            // page advances after every page, also one whose entries were all shown already (newer
            // entries pushed them down a page), so the next fetch asks for the page after it.
            owner.page++;
            // Re-arms loading so the next fetch runs without the 10-second wait.
            owner.loadRequested = true;
        }
        return true;
    }
}
