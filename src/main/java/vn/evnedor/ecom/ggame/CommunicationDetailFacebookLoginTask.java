/*
 * Sends a social profile through GameApi.loginFacebookWithSdk off the UI thread with the
 * application context, keeping the activity's progressDialog shown while it runs; it is started
 * from handleEntity.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Sends the entity in the background and then closes both dialogs, whatever the result, even null.
 */
class CommunicationDetailFacebookLoginTask extends AsyncTask<com.c.a.a.b.s, Void, String> {
	final CommunicationDetailActivity activity;

	CommunicationDetailFacebookLoginTask(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(com.c.a.a.b.s... params) {
		// Only the first argument is sent; any others are ignored.
		return GameApi.loginFacebookWithSdk(activity.getApplicationContext(),
				null, params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// shareDialog is set by showLoginDialog, which must have run before this task ends.
		activity.shareDialog.dismiss();		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
