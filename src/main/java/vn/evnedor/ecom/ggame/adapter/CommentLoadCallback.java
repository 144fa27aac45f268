package vn.evnedor.ecom.ggame.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import vn.evnedor.ecom.ggame.instances.Comment;

/**
 * Merges a fetched comment page into the owner's loaded list on the handler's thread.
 */
class CommentLoadCallback implements Handler.Callback {
    final CommentEndlessAdapter owner;

    CommentLoadCallback(CommentEndlessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            List<Comment> loadedComments = (List<Comment>) msg.obj;
            // Fewer than 15 comments marks the last page.
            if (loadedComments.size() < 15) {
                owner.noMoreData = true;
            }
            for (int i = 0; i < loadedComments.size(); i++) {
                if (!owner.isDuplicate(owner.loadedComments, loadedComments.get(i))) {
                    // Each comment is added as it passes, so repeats within the same page are also
                    // caught.
                    owner.loadedComments.add(loadedComments.get(i));
                }
            }
            // page advances after every page, also one whose entries were all shown already (newer
            // entries pushed them down a page), so the next fetch asks for the page after it.
            owner.page++;
            owner.loadRequested = true;
        }
        return true;
    }
}
