package vn.evnedor.ecom.ggame;

import android.view.View;

/**
 * Any click finishes the activity. No result or confirmation is set.
 */
class CloseClickListener implements View.OnClickListener {

	final EventDetailActivity activity;
	
	CloseClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
