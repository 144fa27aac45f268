/*
 * Handles the callbacks of the profile request started in refreshComments, with the activity's
 * progressDialog shown from its start until a profile, error or message arrives.
 */
package vn.evnedor.ecom.ggame;

/**
 * Shows the progress dialog on start and hides it on every ending: entity, error or string.
 */
class CommunicationDetailProfileListener extends com.c.a.a.c.e {
	final CommunicationDetailActivity activity;

	CommunicationDetailProfileListener(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.c.a.a.b.s profile) {
		activity.progressDialog.hide();
		// Hidden before handleEntity, whose login task shows the same dialog again.
		activity.handleEntity(profile);
	}

	@Override
	public void a() {
		activity.progressDialog.show();
	}

	@Override
	public void a(Throwable error) {
		// khi co loi xay ra

		activity.progressDialog.hide();
	}

	@Override
	public void a(String message) {
		activity.progressDialog.hide();
	}
}
