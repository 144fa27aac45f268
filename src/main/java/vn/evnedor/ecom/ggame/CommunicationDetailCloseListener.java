/*
 * Finishes the CommunicationDetailActivity it was built with when the view it is attached to, the
 * close button, is clicked.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;

/**
 * 
 * noi chiu su kien click
 */
class CommunicationDetailCloseListener implements View.OnClickListener {
	final CommunicationDetailActivity activity;

	CommunicationDetailCloseListener(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any click finishes the activity; the clicked view is not inspected.
		activity.finish();
	}

}
