/*
 * Reacts to load errors in the photo dialog's comment WebView by hiding that WebView, so a failed
 * comment page is removed from the layout instead of being shown.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommentWebViewClient extends WebViewClient {
	final PhotoDetailDialog dialog;

	CommentWebViewClient(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}
}
