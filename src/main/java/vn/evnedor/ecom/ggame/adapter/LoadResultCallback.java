/*
 * Receives a fetched page of articles on the handler's thread, appends those not already among the
 * last 15 collected, and re-arms loading for the next page.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameArticle;

class LoadResultCallback implements Handler.Callback {

    final LoadMoreListAdapter owner;

    LoadResultCallback(LoadMoreListAdapter loadMoreListAdapter) {
        this.owner = loadMoreListAdapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            List<GameArticle> items = (List) msg.obj;
            // A page shorter than 15, say 12 entries, is taken as the last one; its entries are
            // still added below.
            if (items.size() < 15) {
                this.owner.reachedEnd = true;
            }

            for(int i = 0; i < items.size(); i++) {
                if(!this.owner.isRecentDuplicate(this.owner.allItems, items.get(i))) {
                    this.owner.allItems.add(items.get(i));
                }
            }

            // page advances after every page, also one whose entries were all shown already (newer
            // entries pushed them down a page), so the next fetch asks for the page after it.
            this.owner.page++;
            this.owner.loadRequested = true;
        }
        // Returning true marks the message as handled.
        return true;
    }
}
