package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameSummary;

/**
 * Merges GameSummary pages into an AlbumListAdapter. A page under 15 ends paging, the page
 * advances and loading is rearmed every time.
 */
class AppListCallback implements Handler.Callback {
	final AlbumListAdapter owner;

	AppListCallback(AlbumListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			@SuppressWarnings("unchecked")
			List<GameSummary> temp = (List<GameSummary>) msg.obj;
			if (temp.size() < 15) {
				owner.endReached = true;
			}
			for (int i = 0; i < temp.size(); i++) {
				if (!owner.isRecentDuplicate(owner.allItems, temp.get(i))) {
					owner.allItems.add(temp.get(i));
				}
			}
			// page advances after every page, also one whose entries were all shown already (newer
			// entries pushed them down a page), so the next fetch asks for the page after it.
			owner.page++;
			owner.loading = true;
		}
		return true;
	}
}
