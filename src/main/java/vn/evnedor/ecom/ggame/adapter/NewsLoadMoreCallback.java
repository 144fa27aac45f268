package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class NewsLoadMoreCallback implements Handler.Callback {

	final NewsLoadMoreAdapter  owner;
	NewsLoadMoreCallback(NewsLoadMoreAdapter  owner) {
		this.owner = owner;
	}
	@Override
	public boolean handleMessage(Message message) {
        if (message.obj != null) {
            List<GiftCodeGame> list = (List<GiftCodeGame>)message.obj;
            // A page shorter than 15 entries is treated as the last.
            if (list.size() < 15) {
            	owner.reachedEnd = true; // Disable infinity loading
            }
            for (int i = 0; i < list.size(); i++) {
                if (!owner.isDuplicate(owner.pending, list.get(i))) {
                	owner.pending.add(list.get(i)); 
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
