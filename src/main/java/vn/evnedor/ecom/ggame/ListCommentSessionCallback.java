package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session status callback bound to a ListCommentActivity. call ignores the session, state and
 * exception it receives and does nothing.
 */
class ListCommentSessionCallback implements Session.StatusCallback {

    final ListCommentActivity activity;

    ListCommentSessionCallback(ListCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
    }
}
