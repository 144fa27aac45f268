package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Receives session status changes for the news screen and ignores them.
 */
class FacebookSessionCallback3 implements Session.StatusCallback {
	final NewsDetailActivity activity;

	FacebookSessionCallback3(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}
