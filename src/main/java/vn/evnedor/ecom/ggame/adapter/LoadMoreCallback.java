package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameArticle2;

class LoadMoreCallback implements Handler.Callback {
	final EndlessListAdapter owner;
	LoadMoreCallback(EndlessListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.obj != null) {
			@SuppressWarnings("unchecked")
			List<GameArticle2> someItems = (List<GameArticle2>) message.obj;
			// A page with fewer than 15 entries is treated as the last one.
			if (someItems.size() < 15) owner.exhausted = true;
			boolean added = false;
			for (int s = 0; s < someItems.size(); s++) {
				if (!owner.containsRecent(owner.allItems, someItems.get(s))) {
					owner.allItems.add(someItems.get(s));
					added = true;
				}
			}
			// The page advances only if something new was added, so a page of repeats is fetched
			// again.
			if (added) owner.page++;
			// Re-arms loading, so the next cacheInBackground call fetches without the 10 second
			// wait.
			owner.loading = true;
		}
		return true;
	}
}
