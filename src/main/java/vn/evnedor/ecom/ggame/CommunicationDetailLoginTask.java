/*
 * Sends the credentials typed into the login dialog, handed over by onLogin, through
 * GameApi.loginUser with the application context; the returned string is only checked for null.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with the user name and password, and shows the progress dialog while the request runs.
 */
class CommunicationDetailLoginTask extends AsyncTask<Void, Void, String> {
	final CommunicationDetailActivity activity;
	/**
	 * The credentials are kept as fields because execute is called with no arguments.
	 */
	final String userName;
	final String password;

	CommunicationDetailLoginTask(CommunicationDetailActivity activity, String userName,
			String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GameApi.loginUser(activity.getApplicationContext(), null,
				userName, password);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// The progress dialog always closes, but the share dialog closes only on a non-null
		// result.
		if (result != null && activity.shareDialog != null) {
			activity.shareDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
