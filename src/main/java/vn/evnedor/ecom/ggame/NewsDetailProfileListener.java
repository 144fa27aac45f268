/*
 * Handed to f.a() by NewsDetailActivity.shareNewsLink. Its four a overrides only show or hide the
 * loading dialog, and the one taking a profile also forwards it to sendRequest.
 */
package vn.evnedor.ecom.ggame;

/**
 * Shows the activity's loading dialog while work runs and hides it on every completion path.
 */
class NewsDetailProfileListener extends com.c.a.a.c.e {
	final NewsDetailActivity activity;

	NewsDetailProfileListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.loadingDialog.show();
	}

	@Override
	public void a(com.c.a.a.b.s profile) {
		activity.loadingDialog.hide();
		// The dialog is hidden before the profile is passed to the activity.
		activity.sendRequest(profile);
	}

	@Override
	public void a(String message) {
		// hide keeps the dialog object for reuse rather than dismissing it.
		activity.loadingDialog.hide();
	}

	@Override
	public void a(Throwable throwable) {
		activity.loadingDialog.hide();
	}
}
