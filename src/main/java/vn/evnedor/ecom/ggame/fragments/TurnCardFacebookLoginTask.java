/*
 * Sends a Facebook SDK login on a worker thread and then, on the UI thread, closes the dialogs and
 * starts the card game. The loading dialog is shown in onPreExecute and dismissed first in
 * onPostExecute, so it closes even when the fragment has lost its activity.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Logs in with the received token
 */
class TurnCardFacebookLoginTask extends AsyncTask<s, Void, String>{
	final TurnCardIntroFragment fragment;
	
	TurnCardFacebookLoginTask(TurnCardIntroFragment f) {
		this.fragment = f;
	}
	
	protected String doInBackground(s... fbToken) {
		// Only the first token passed to execute is used.
		return GameApi.loginFacebookWithSdk(fragment.getActivity(), null, fbToken[0]);
	}
	
	/**
	 * The session id is not checked here. startGame reads UserStore, so a failed login leads back
	 * to the login-required dialog.
	 */
	protected void onPostExecute(String sessionId) {
    	super.onPostExecute(sessionId);
    	// Dismissed before the activity check, so a detached fragment is not left with a spinning
    	// dialog.
    	this.fragment.loadingDialog.dismiss();
    	// A fragment that left its screen during the login has no activity: nothing more is shown.
    	if (this.fragment.getActivity() == null) {
    		return;
    	}
    	//close the login dialog
    	this.fragment.loginDialog.dismiss();
    	//start the game
    	this.fragment.startGame();
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	    this.fragment.loadingDialog.show();
	}
}
