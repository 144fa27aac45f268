package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameCategory;

/**
 * Applies a fetched page to EndlessGameAdapter on the handler's thread.
 */
class ResultCallback implements Handler.Callback {
    final EndlessGameAdapter adapter;

    ResultCallback(EndlessGameAdapter endlessGameAdapter) {
        this.adapter = endlessGameAdapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            List<GameCategory> games = (List) msg.obj;

            // A page with fewer than 15 items is taken as the last one, but it is still merged.
            if (games.size() < 15) {
                this.adapter.exhausted = true;
            }

            for (int i = 0; i < games.size(); i++) {
                // Items added earlier from this same page count among the last 15 checked.
                if (!this.adapter.isRecentDuplicate(this.adapter.loadedItems, games.get(i))) {
                    this.adapter.loadedItems.add(games.get(i));
                }
            }

            // page advances after every page, also one whose entries were all shown already (newer
            // entries pushed them down a page), so the next fetch asks for the page after it.
            this.adapter.page = this.adapter.page + 1;

            // This re-arms loading so the next cacheInBackground call fetches without the 10-second
            // wait.
            this.adapter.loading = true;
        }
        return true;
    }
}
