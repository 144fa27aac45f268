/*
 * Extends com.c.a.a.c.f and overrides a(Object) to route the response into onShareSuccess. That
 * method runs the superclass a(Object) and then shows the share_successful string as a toast,
 * using the application context.
 */
package vn.evnedor.ecom.ggame;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Shows a share-success toast after the base handling of the response.
 */
class NotifyDetailShareCallback extends com.c.a.a.c.f {

	final NotifyContentDetailActivity activity;
	
	NotifyDetailShareCallback(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(Object response) {
		// The response must be a String, or this cast throws.
		onShareSuccess((String) response);
	}

	public void onShareSuccess(String response) {
		// The cast picks the superclass a(Object) explicitly.
		super.a((Object) response);
		Toaster.showToast(activity.getApplicationContext(), activity.getString(R.string.share_successful));

	}

}
