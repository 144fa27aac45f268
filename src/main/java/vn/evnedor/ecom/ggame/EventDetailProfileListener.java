/*
 * Callback passed to f.a().a in onLoginCompleted. Each override of e's a methods works on the
 * activity's shared progressDialog. hide() keeps the dialog for later use, unlike dismiss().
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b.s;
import com.c.a.a.c.e;

/**
 * Shows the progress dialog in a() and hides it on every other outcome. Only a(s) passes the
 * response on.
 */
class EventDetailProfileListener extends e {

	final EventDetailActivity activity;

	EventDetailProfileListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		this.activity.progressDialog.show();
	}

	@Override
	public void a(String message) {
		this.activity.progressDialog.hide();
	}

	@Override
	public void a(Throwable throwable) {
		this.activity.progressDialog.hide();
	}

	@Override
	public void a(s profile) {
		// The dialog is hidden before onProfileLoaded runs.
		this.activity.progressDialog.hide();
		this.activity.onProfileLoaded(profile);
	}
}
