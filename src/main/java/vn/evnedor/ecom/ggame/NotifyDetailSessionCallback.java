/*
 * Implements Session.StatusCallback with an empty call(), so the session, the state and any
 * exception are discarded. The stored activity is never read.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Receives session status changes for the notification screen and ignores them.
 */
class NotifyDetailSessionCallback implements Session.StatusCallback {
	final NotifyContentDetailActivity activity;

	NotifyDetailSessionCallback(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}
