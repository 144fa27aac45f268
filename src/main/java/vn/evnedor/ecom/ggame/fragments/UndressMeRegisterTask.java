/*
 * Submits a new account on a worker thread, then on the UI thread either starts the game or shows
 * the failure dialog. The loading dialog is shown in onPreExecute and dismissed first in
 * handleResult, so it closes even if the fragment lost its activity; the overrides only forward to
 * sendRequest and handleResult.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers a user. The five strings go to GameApi.registerUser in constructor order, so swapping
 * arguments at the call site changes which field each value fills.
 */
class UndressMeRegisterTask extends AsyncTask<Void, Void, String> {
	final UndressMeIntroFragment fragment;
	final String fullName;
	final String userName;
	final String password;
	final String email;
	/**
	 * All five values are fixed at construction, so a retry after a failure needs a new task with
	 * the corrected input.
	 */
	final String phone;
	
	UndressMeRegisterTask(UndressMeIntroFragment fragment, String fullName,
			String userName, String password, String email, String phone){
		this.fragment = fragment;
		this.fullName = fullName;
		this.userName = userName;
		this.password = password;
		this.email = email;
		this.phone = phone;
	}

	protected String sendRequest(Void... params) {
		// Reads the fragment's activity on the worker thread, so it is null if the fragment
		// detached before the request began.
		return GameApi.registerUser(fragment.getActivity(), null, fullName, userName, password, email, phone);
	}

	@SuppressLint("NewApi")
	protected void handleResult(String result) {
		super.onPostExecute(result);
		fragment.loadingDialog.dismiss();
		// A fragment that left its screen while registering has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// On success the register dialog closes and the game starts. On null it stays open with
		// the failure dialog shown on top.
		if(result != null){
			// Neither registerDialog nor registerFailDialog is null-checked, so both must exist
			// before a result can arrive.
			fragment.registerDialog.dismiss();
			fragment.startGame();
		}else{
			fragment.registerFailDialog.show();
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
