/*
 * Session status callback handed to the photo dialog's UiLifecycleHelper; its call method takes no
 * action on any session, state or exception it receives.
 */
package vn.evnedor.ecom.ggame.dialogs;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	final PhotoDetailDialog dialog;

	FacebookSessionCallback(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void call(Session session, SessionState state,
	                 Exception exception) {

	}
}
