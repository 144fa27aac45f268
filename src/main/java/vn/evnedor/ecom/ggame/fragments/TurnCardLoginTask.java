/*
 * Sends a username and password login on a worker thread, then on the UI thread either starts the
 * card game or shows the failure dialog. The loading dialog frames the request: it is shown in
 * onPreExecute and always dismissed in onPostExecute, even when the fragment has lost its
 * activity.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * login
 */
class TurnCardLoginTask extends AsyncTask<Void, Void, String> {
	final TurnCardIntroFragment fragment;
	/**
	 * Both credentials are fixed at construction, so each login attempt needs a new task.
	 */
	final String username;
	final String password;
	
	TurnCardLoginTask(TurnCardIntroFragment fragment, String username, String password) {
		this.fragment = fragment;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * loginUser returns null when login fails.
	 */
	protected String doInBackground(Void... params) {
		return GameApi.loginUser(fragment.getActivity(), null, username, password);
	}
	
	@SuppressLint("NewApi")
	protected void onPostExecute(String sessionId) {
    	super.onPostExecute(sessionId);
    	fragment.loadingDialog.dismiss();
    	// A fragment that left its screen during the login has no activity: nothing more is shown.
    	if (fragment.getActivity() == null) {
    		return;
    	}
    	// startGame checks UserStore again, so the game opens only if the stored user is now set.
    	// Otherwise the login-required dialog shows again.
    	if(sessionId != null) {
    		// loginDialog may be unset, so it is checked; a missing dialog does not stop the game
    		// from starting.
    		if(fragment.loginDialog != null) {
    			fragment.loginDialog.dismiss();
    		}
    		//start the game
    		fragment.startGame();
    	} else {
    		//login failed
    		this.fragment.loginFailDialog.show();
    	}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
    	fragment.loadingDialog.show();
	}
}
