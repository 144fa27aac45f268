/*
 * Password login for EventDetailActivity. onPreExecute shows the shared progress dialog, the
 * blocking GameApi.loginUser call runs off the UI thread, and onPostExecute closes the dialogs.
 * The credentials are kept as final fields from construction because doInBackground takes no
 * arguments.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Calls GameApi.loginUser with the user name and password on a background thread.
 */
class EventDetailLoginTask extends AsyncTask<Void, Void, String> {

	final String userName;
	final String password;

	final EventDetailActivity activity;

	EventDetailLoginTask(EventDetailActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		// Passes null as the second argument. Only a non-null return closes the login dialog.
		return GameApi.loginUser(this.activity
				.getApplicationContext(), null,
				this.userName, this.password);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The progress dialog is always dismissed.
		this.activity.progressDialog.dismiss();
		// A null result leaves the login dialog open. A missing dialog is skipped.
		if (result != null && this.activity.loginDialog != null) {
			this.activity.loginDialog.dismiss();
		}
	}
}
