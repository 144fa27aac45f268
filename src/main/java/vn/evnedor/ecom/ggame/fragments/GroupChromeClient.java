/*
 * Feeds page load progress to GroupFragment's progress wheel and refresh bar.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class GroupChromeClient extends WebChromeClient {

	final GroupFragment fragment;
	
	GroupChromeClient(GroupFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            fragment.downloadProgress.setProgress(0);
        } else {
            // Scales progress 0 to 99 onto the wheel: 50 becomes 180 and 99 becomes 356 after
            // truncation; 100 resets it to 0 once loading ends.
            fragment.downloadProgress.setProgress((int) (progress * 3.6f));
        }
        RelativeLayout.LayoutParams params =
        		(RelativeLayout.LayoutParams) fragment.refreshLayout.getLayoutParams();
        // Each progress event resets the refresh bar's bottom margin to 0, undoing any slide made
        // by GroupFragment.onTouch.
        params.setMargins(0, 0, 0 , 0);
        fragment.refreshLayout.setLayoutParams(params);
        // Hide the page's own header element.
        view.loadUrl("javascript:(function() { document.getElementById('header').style.display = \"none\"; })()"); 
    }
}
