/*
 * Sends the profile from sendRequest to GameApi.loginFacebookWithSdk on a worker thread.
 * onPreExecute shows the activity's loading dialog, and onPostExecute closes it together with the
 * login dialog; the returned string is never inspected.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Sends the given request to the Facebook login call in the background, then closes the loading
 * and login dialogs.
 */
class NewsDetailFacebookLoginTask extends AsyncTask<com.c.a.a.b.s, Void, String> {
	final NewsDetailActivity activity;

	NewsDetailFacebookLoginTask(NewsDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Gửi thông tin đăng nhập bằng facebook lên server.
	 */
	protected String login(com.c.a.a.b.s... params) {
		// Only params[0] is used.
		return GameApi.loginFacebookWithSdk(activity.getApplicationContext(), null, params[0]);
	}

	/**
	 * Đóng form đăng nhập và dialog loading.
	 */
	protected void onContentLoaded(String result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		// Both dialogs close for any result, including null.
		activity.loginDialog.dismiss();
	}

	@Override
	protected String doInBackground(com.c.a.a.b.s... params) {
		return login(params);
	}

	protected void onPostExecute(String result) {
		onContentLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before doInBackground starts, so it covers the whole request.
		activity.loadingDialog.show();
	}
}
