package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;

class GameLoadMoreCallback implements Handler.Callback {
    final GameLoadMoreAdapter owner;

    GameLoadMoreCallback(GameLoadMoreAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.obj != null) {
            List<GameInfo> list = (List<GameInfo>)message.obj;
            Logger.logDebug("size: " + list.size());
            // A page shorter than 15 games is treated as the last.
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
            // Lets the next cacheInBackground call fetch at once, without the 10 second wait.
            owner.loading = true;
        }
        return true;
    }
    
}
