/*
 * Hides the web view when a page fails to load; finishing a page does nothing.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotifyWebViewClient extends WebViewClient {

	final NotifyContentDetailActivity activity;
	
	NotifyWebViewClient(NotifyContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The view is hidden before the default error handling runs, so a failed page is not left
		// on screen.
		view.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
