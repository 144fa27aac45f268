package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.NewsArticle;

/**
 * Runs on the thread that built the adapter, since the Handler takes that thread's Looper. Merges
 * a fetched page into allVideos.
 */
class VideoLoadCallback implements Handler.Callback {	
	final PagedVideoAdapter videoAdapter;
	
	VideoLoadCallback(PagedVideoAdapter adapter) {
		videoAdapter = adapter;
	}
		
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			@SuppressWarnings("unchecked")
			List<NewsArticle> vs = (List<NewsArticle>) msg.obj;
			// check if end is reached (less than 15 items per page)
			if (vs.size() < 15) videoAdapter.endReached = true;
			// add new items
			for (int i = 0; i < vs.size(); i++) {
				if (videoAdapter.containsRecent(videoAdapter.allVideos, vs.get(i)) == false) {
					videoAdapter.allVideos.add(vs.get(i));
				}
			}
			// page advances after every page, also one whose entries were all shown already (newer
			// entries pushed them down a page), so the next fetch asks for the page after it.
			videoAdapter.page++;
			// Lets the next cacheInBackground call fetch at once, without the 10-second wait.
			videoAdapter.loading = true;
		}
		return true;
	}
}
