/*
 * Runs a username and password login for the Undress Me intro, with the loading dialog shown
 * before the request and dismissed when it ends. The AsyncTask overrides only forward, so
 * doInBackground reaches sendRequest on a worker thread and onPostExecute reaches handleResult on
 * the UI thread.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with a user name and password. A non-null result counts as success and starts the game;
 * null shows the login failure dialog.
 */
class UndressMeLoginTask extends AsyncTask<Void, Void, String> {
	final UndressMeIntroFragment fragment;
	final String userName;
	final String password;
	
	UndressMeLoginTask(UndressMeIntroFragment fragment, String userName, String password){
		this.fragment = fragment;
		this.userName = userName;
		this.password = password;
	}

	protected String sendRequest(Void... params) {
		// Reads the fragment's activity on the worker thread, so it is null if the fragment
		// detached before the request began.
		return GameApi.loginUser(fragment.getActivity(), null, userName, password);
	}

	@SuppressLint("NewApi")
	protected void handleResult(String result) {
		super.onPostExecute(result);
		// Dismissed before the activity check, so it closes even when nothing else is shown.
		fragment.loadingDialog.dismiss();
		// A fragment that left its screen during the login has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		
		if(result != null){
			// The login dialog may be null here, so it is checked before dismissing.
			if(fragment.loginDialog != null){
				fragment.loginDialog.dismiss();
			}
			fragment.startGame();
		} else {
			// No null check here, so loginFailDialog must be created before any login can fail.
			fragment.loginFailDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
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
