// Stand-in for the social SDK 3.x UiLifecycleHelper (com.facebook), which is not served here.
// Written from this app's callers: it keeps the activity's session callback; activity results need
// no handling by this stand-in, so onActivityResult does nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class UiLifecycleHelper {

	final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	/**
	 * This ignores the result here; the SDK's helper hands it to the active Session so that a
	 * login can finish.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Object dialogCallback) {
	}
}
