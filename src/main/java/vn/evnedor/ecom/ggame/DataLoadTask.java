package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Calls GameApi.loginUser with firstText and secondText in that order, on a background thread.
 */
class DataLoadTask extends AsyncTask<Void, Void, String> {

	final String firstText;
	final String secondText;

	final EventDetailActivity activity;

	DataLoadTask(EventDetailActivity activity, String firstText, String secondText) {
		this.activity = activity;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return GameApi.loginUser(this.activity
				.getApplicationContext(), null,
				this.firstText, this.secondText);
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
