/*
 * Back-press handler that GroupFragment installs on MainActivity: a press steps the web view back
 * one page while history allows, otherwise it clears the activity's back handler with null.
 */
package vn.evnedor.ecom.ggame.fragments;

import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.Refreshable;

class GroupBackListener implements Refreshable {

	final GroupFragment fragment;
	final MainActivity activity;
	
	GroupBackListener(GroupFragment fragment, MainActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public void onBackPressed() {
		if (fragment.webView != null && fragment.webView.canGoBack()) {
			fragment.webView.goBack();
		} else {
			activity.setBackHandler((Refreshable)null);
		}
	}
}
