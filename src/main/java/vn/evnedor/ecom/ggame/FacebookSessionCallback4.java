package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Every session status change, including failures, is received and dropped; nothing reaches the
 * activity.
 */
class FacebookSessionCallback4 implements Session.StatusCallback {
    final VideoPlayActivity activity;

    FacebookSessionCallback4(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
    }
}
