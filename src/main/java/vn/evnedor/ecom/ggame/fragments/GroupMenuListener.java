/*
 * Turns a menu index into web view navigation: 0 goes back and 1 forward, each only if history
 * allows, 2 loads the same start URL as GroupFragment.loadPage, 3 reloads, and other indices do
 * nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.ext.l;

class GroupMenuListener implements l {

	final GroupFragment fragment;
	
	GroupMenuListener(GroupFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(int idx) {
		switch (idx) {
		case 0:
			if (fragment.webView.canGoBack()) {
            	fragment.webView.goBack();
            }
			break;
		case 1:
			if (fragment.webView.canGoForward()) {
            	fragment.webView.goForward();
            }
			break;
		case 2:
			fragment.webView.loadUrl("https://m.facebook.com/groups/000000000000000");
			break;
		case 3:
            fragment.webView.reload();
            break;
		}
	}
}
