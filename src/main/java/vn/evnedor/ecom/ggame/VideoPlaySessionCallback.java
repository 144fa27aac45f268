/*
 * Is passed to UiLifecycleHelper in VideoPlayActivity.onCreate. call() has an empty body, and the
 * stored activity reference is never read.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Every session status change, including failures, is received and dropped; nothing reaches the
 * activity.
 */
class VideoPlaySessionCallback implements Session.StatusCallback {
    final VideoPlayActivity activity;

    VideoPlaySessionCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
    }
}
