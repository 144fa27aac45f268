package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session status callback bound to a GiftcodeDetailActivity. call ignores the session, state and
 * exception it receives and does nothing.
 */
class GiftcodeSessionCallback implements Session.StatusCallback {

    final GiftcodeDetailActivity activity;

    GiftcodeSessionCallback(GiftcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
    }
}
