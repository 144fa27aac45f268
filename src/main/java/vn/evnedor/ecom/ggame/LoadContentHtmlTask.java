/*
 * Fetches the event's content text by event id with NotifyType.EVENT in the background, then loads
 * it into the activity's WebView once HtmlUtils.fixImages has processed it.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.HtmlUtils;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NotifyType;

class LoadContentHtmlTask extends
		AsyncTask<Void, Void, String> {

	final EventDetailActivity activity;
	
	LoadContentHtmlTask(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... args) {
		return GameApi.getContentText(
				this.activity.getApplicationContext(),
				this.activity.event.getId(),
				NotifyType.EVENT);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result leaves the WebView as it was; fixImages runs twice, once for the debug log
		// and once for the page.
		if (result != null) {
			Logger.logDebug("content: "
					+ HtmlUtils.fixImages(result));
			// Both base URL and history URL are null, and the text is given as text/html in UTF-8.
			this.activity.contentWebView.loadDataWithBaseURL(
					null, HtmlUtils.fixImages(result),
					"text/html", "UTF-8", null);
		}
	}
}
