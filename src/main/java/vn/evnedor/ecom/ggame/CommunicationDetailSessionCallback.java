/*
 * Passed to the UiLifecycleHelper created in CommunicationDetailActivity.onCreate as its session
 * status callback; it keeps the activity but never reads it.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Every session state change is ignored, because the callback body is empty.
 */
class CommunicationDetailSessionCallback implements Session.StatusCallback {
	final CommunicationDetailActivity activity;

	CommunicationDetailSessionCallback(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {

	}
}
