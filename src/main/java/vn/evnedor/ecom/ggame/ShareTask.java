/*
 * Calls GameApi.loginFacebookWithSdk in the background with a null second argument and the s value
 * given to execute, while the progress dialog is shown.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

class ShareTask extends AsyncTask<s, Void, String> {

	final EventDetailActivity activity;

	ShareTask(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(s... params) {
		return GameApi.loginFacebookWithSdk(
				this.activity.getApplicationContext(), null,
				params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The returned string is not examined, so both dialogs close on every outcome.
		this.activity.progressDialog.dismiss();
		this.activity.loginDialog.dismiss();
	}
}
