/*
 * Status callback given to the UiLifecycleHelper in EventDetailActivity.onCreate. One is made for
 * each activity, and it keeps the activity it was given.
 */
package vn.evnedor.ecom.ggame;

import com.facebook.Session;
import com.facebook.SessionState;

class EventDetailSessionCallback implements Session.StatusCallback {

	final EventDetailActivity activity;
	
	EventDetailSessionCallback(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Session state changes are received here but nothing is changed.
	 */
	@Override
	public void call(Session session, SessionState state,
			Exception exception) {
	}
}
