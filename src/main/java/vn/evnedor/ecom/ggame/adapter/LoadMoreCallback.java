package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.Giftcode;

class LoadMoreCallback implements Handler.Callback {
	final EndlessListAdapter owner;
	LoadMoreCallback(EndlessListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.obj != null) {
			@SuppressWarnings("unchecked")
			List<Giftcode> someItems = (List<Giftcode>) message.obj;
			// A page with fewer than 15 entries is treated as the last one.
			if (someItems.size() < 15) owner.exhausted = true;
			for (int s = 0; s < someItems.size(); s++) {
				if (!owner.containsRecent(owner.allItems, someItems.get(s))) {
					owner.allItems.add(someItems.get(s));
				}
			}
			// page advances after every page, also one whose entries were all shown already (newer
			// entries pushed them down a page), so the next fetch asks for the page after it.
			owner.page++;
			// Re-arms loading, so the next cacheInBackground call fetches without the 10 second
			// wait.
			owner.loading = true;
		}
		return true;
	}
}
