/*
 * Gives a NavigationDrawerFragment a session status callback whose call method has an empty body,
 * and the stored fragment is never read here.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session status callback that ignores every state change and exception.
 */
class NavigationSessionCallback implements Session.StatusCallback {
    final NavigationDrawerFragment fragment;

    NavigationSessionCallback(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {

    }
}
