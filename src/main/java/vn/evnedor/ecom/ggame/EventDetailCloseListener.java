/*
 * Bound to the close view in EventDetailActivity.onCreate. It keeps the activity from
 * construction, and finish() is its only call.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;

/**
 * Any click finishes the activity. No result or confirmation is set.
 */
class EventDetailCloseListener implements View.OnClickListener {

	final EventDetailActivity activity;
	
	EventDetailCloseListener(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
