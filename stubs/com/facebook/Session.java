// Stand-in for the social SDK 3.x Session (com.facebook), which is not served here. The app only
// names it in Session.StatusCallback.call(Session, SessionState, Exception); sign-in itself is done
// by the com.c.a.a.f stand-in.
package com.facebook;

/**
 * Only the StatusCallback interface exists here; the SDK's Session also opens, holds and closes a
 * login.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
