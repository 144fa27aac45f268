/*
 * Logs in with a username and password on a worker thread for NewsDetailActivity.onLogin. The
 * loading dialog is shown in onPreExecute and always dismissed afterwards. A non-null result from
 * GameApi.loginUser also closes the login dialog, so a null result leaves it open for another try.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Gửi thông tin đăng nhập lên server.
 */
class NewsDetailLoginTask extends AsyncTask<Void, Void, String> {
	final NewsDetailActivity activity;
	final String userName;
	final String password;

	/**
	 * userName and password are passed unchanged to the login call.
	 */
	NewsDetailLoginTask(NewsDetailActivity activity, String userName, String password) {
		super();
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	protected String submit(Void... params) {
		// Runs on the worker thread with the application context rather than the activity.
		return GameApi.loginUser(activity.getApplicationContext(), null, userName, password);
	}

	@SuppressLint("NewApi")
	protected void onSubmitted(String result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		// The loading dialog always closes. The login dialog stays open when the result is null.
		if (result != null && activity.loginDialog != null)
			activity.loginDialog.dismiss();
	}

	@Override
	protected String doInBackground(Void... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSubmitted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog.show();
	}
}
