/*
 * WebView client for the comment page: a failed load hides the web view before the error goes on
 * to the default handling, and a finished load does nothing.
 */
package vn.evnedor.ecom.ggame;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommentWebViewClient extends WebViewClient {
    final VideoInfoView infoView;

    CommentWebViewClient(VideoInfoView infoView) {
        super();
        this.infoView = infoView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // not used

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Hides the view that reported the error; bindViews installs this client on
        // commentWebView, so that is the view hidden.
        view.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
