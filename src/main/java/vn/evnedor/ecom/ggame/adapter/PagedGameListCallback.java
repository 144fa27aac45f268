package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * Merges a fetched page into allItems. A page under 15 marks the end, the page number advances
 * only if something new was added, and loading is rearmed either way.
 */
class PagedGameListCallback implements Handler.Callback {
	final PagedGameList owner;

	PagedGameListCallback(PagedGameList owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			@SuppressWarnings("unchecked")
			List<GameInfo> temp = (List<GameInfo>) msg.obj;
			if (temp.size() < 15) {
				owner.endReached = true;
			}
			boolean hasNew = false;
			for (int i = 0; i < temp.size(); i++) {
				if (!owner.isRecentDuplicate(owner.allItems, temp.get(i))) {
					owner.allItems.add(temp.get(i));
					hasNew = true;
				}
			}
			if (hasNew)
				owner.page++;
			owner.loading = true;
		}

		return true;
	}
}
