/*
 * Logs in through the Facebook SDK on a worker thread, then closes the dialogs and starts the game
 * on the UI thread. The AsyncTask overrides only forward to sendRequest and handleResult, which do
 * the work, and the loading dialog is shown before the request and dismissed when the result
 * arrives.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in through the Facebook SDK with the first argument given to execute(), so execute needs at
 * least one argument.
 */
class UndressMeFacebookLoginTask extends AsyncTask<s, Void, String> {
	final UndressMeIntroFragment fragment;
	
	UndressMeFacebookLoginTask(UndressMeIntroFragment fragment){
		this.fragment = fragment;
	}

	protected String sendRequest(s... responses) {
		return GameApi.loginFacebookWithSdk(fragment.getActivity(), null, responses[0]);
	}

	/**
	 * Both dialogs are closed before startGame so neither stays over the game.
	 */
	protected void handleResult(String result) {
		// Called from onPostExecute, so the super call here still runs the base step on the UI
		// thread.
		super.onPostExecute(result);
		fragment.loadingDialog.dismiss();
		// A fragment that left its screen during the login has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// The result is never inspected: a null session closes the dialogs and calls startGame all
		// the same, and loginDialog must be non-null.
		fragment.loginDialog.dismiss();
		fragment.startGame();
	}

	@Override
	protected String doInBackground(s... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}

}
