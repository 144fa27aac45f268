/*
 * Receives the outcome of the share started in CommunicationDetailActivity.reload and shows a
 * success toast on the application context when a result arrives.
 */
package vn.evnedor.ecom.ggame;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * 
 * class tra ve ket qua tiep nhan chia se
 */
class CommunicationDetailShareCallback extends com.c.a.a.c.f {
	final CommunicationDetailActivity activity;

	CommunicationDetailShareCallback(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object result) {
		// The result is cast to String, so any other type throws ClassCastException.
		showShareSuccess((String) result);
	}

	/**
	 * Public, so a String result can be handled directly; the toast text comes from the activity's
	 * resources.
	 */
	public void showShareSuccess(String result) {
		// The superclass handler runs before the success toast appears.
		super.a(result);

		Toaster.showToast(activity.getApplicationContext(),
				activity.getString(R.string.share_successful));
	}
}
