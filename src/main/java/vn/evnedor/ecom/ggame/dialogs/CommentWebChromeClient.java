/*
 * Drives the comment spinner of a PhotoDetailDialog from WebView load progress, showing loadingBar
 * while progress is under 100 and hiding it once progress reaches 100.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommentWebChromeClient extends WebChromeClient{
	final PhotoDetailDialog dialog;

	CommentWebChromeClient(PhotoDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100){
			dialog.loadingBar.setVisibility(View.GONE);
		}
		else{
			dialog.loadingBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
