/*
 * Click handler that closes the activity it was built with by calling finish on each click.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;

class NotifyCloseListener implements View.OnClickListener {
	final NotifyContentDetailActivity activity;
	
	NotifyCloseListener(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
