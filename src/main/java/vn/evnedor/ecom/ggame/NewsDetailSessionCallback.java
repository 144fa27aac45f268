/*
 * Given to the activity's UiLifecycleHelper in onCreate; call has an empty body, so session
 * changes start no work on the news screen.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Receives session status changes for the news screen and ignores them.
 */
class NewsDetailSessionCallback implements Session.StatusCallback {
	final NewsDetailActivity activity;

	NewsDetailSessionCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}
