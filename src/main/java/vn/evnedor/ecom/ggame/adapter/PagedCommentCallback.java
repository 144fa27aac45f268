package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.Product;

/**
 * Runs on the thread that built the adapter, since the Handler takes that thread's Looper. Merges
 * a page into allComments.
 */
class PagedCommentCallback implements Handler.Callback {
	final PagedCommentAdapter owner;
	
	PagedCommentCallback(PagedCommentAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			@SuppressWarnings("unchecked")
			List<Product> vs = (List<Product>) msg.obj;
			// check if end is reached (less than 15 items per page)
			if (vs.size() < 15) owner.endReached = true;
			// add new items
			for (int i = 0; i < vs.size(); i++) {
				if (owner.containsComment(owner.allComments, vs.get(i)) == false) {
					owner.allComments.add(vs.get(i));
				}
			}
			// page advances after every page, also one whose entries were all shown already (newer
			// entries pushed them down a page), so the next fetch asks for the page after it.
			owner.page++;
			// Lets the next cacheInBackground call fetch at once, without the 10-second wait.
			owner.loading = true;
		}
		return true;
	}
}
