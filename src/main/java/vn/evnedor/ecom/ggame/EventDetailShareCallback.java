/*
 * Result handler passed to f.a().a in shareEvent. a(Object) narrows the result to String and
 * forwards it to onSuccess, which runs the parent's a(Object) and then shows a success toast using
 * the application context.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.c.f;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

class EventDetailShareCallback extends f {
	
	final EventDetailActivity activity;
	
	EventDetailShareCallback(EventDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The result is cast to String, so a non-null value of any other type throws
	 * ClassCastException.
	 */
	@Override
	public void a(Object result) {
		onSuccess((String) result);
	}
	
	public void onSuccess(String result) {
		// The parent handling runs before the toast.
		super.a((Object) result);
		Toaster.showToast(
				this.activity.getApplicationContext(),
				this.activity.getString(R.string.share_successful));
	}
}
