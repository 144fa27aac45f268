/*
 * Runs form registration for TurnCardIntroFragment on a worker thread, with the loading dialog
 * shown around the call. A non-null session id closes the register dialog and calls startGame;
 * null shows registerFailDialog.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers a new user
 */
class RegisterTask extends AsyncTask<Void, Void, String> {
	final TurnCardIntroFragment fragment;
	final String fullName;
	final String userName;
	final String password;
	final String email;
	final String phone;
	
	RegisterTask(TurnCardIntroFragment fragment, String fullName, String userName, String password, String email, String phone) {
		this.fragment = fragment;
		this.fullName = fullName;
		this.userName = userName;
		this.password = password;
		this.email = email;
		this.phone = phone;
	}
	
	protected String doInBackground(Void... params) {
		// The fragment's activity is read here on the worker thread, and null is passed as the
		// second argument.
		return GameApi.registerUser(this.fragment.getActivity(), null, this.fullName, this.userName, this.password, this.email, this.phone);
	}
	
	@SuppressLint("NewApi")
	protected void onPostExecute(String sessionId) {
    	super.onPostExecute(sessionId);
    	// Dismissed before the activity check, so the loading dialog closes even when the fragment
    	// has left its screen.
    	this.fragment.loadingDialog.dismiss();
    	// A fragment that left its screen while registering has no activity: nothing more is shown.
    	if (this.fragment.getActivity() == null) {
    		return;
    	}
    	if(sessionId != null) {
    		this.fragment.registerDialog.dismiss();
    		//start the game
    		this.fragment.startGame();
    	} else {
    		//registration failed
    		this.fragment.registerFailDialog.show();
    	}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.loadingDialog.show();
	}
}
