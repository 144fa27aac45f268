/*
 * Receives Facebook session status changes for the reply activity but ignores every call, whatever
 * the session state or exception.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

class ReplySessionCallback implements Session.StatusCallback {
	final ReplyCommentActivity activity;
	
	ReplySessionCallback(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}
