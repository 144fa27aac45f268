/*
 * Switches GroupFragment's views as the page loads: a finished page hides the spinner and shows
 * the refresh bar, while an error marks loadFailed, hides the web view and bar, and shows the
 * error layout with the description text.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GroupWebViewClient extends WebViewClient {

	final GroupFragment fragment;
	
	GroupWebViewClient(GroupFragment fragment) {
		this.fragment =  fragment;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
    }
	
	@Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        fragment.loadFailed = true;
        view.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.errorText.setText(description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
