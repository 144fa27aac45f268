/*
 * Fetches the communication's body text, keyed by its id and the COMMUNICATION notify type, in the
 * background. It renders the text in the activity's WebView after HtmlUtils.fixImages has
 * processed it.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.HtmlUtils;

class LoadHtmlTask extends AsyncTask<Void, String, String> {
	final CommunicationDetailActivity activity;

	LoadHtmlTask(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... args) {
		return GameApi.getContentText(
				activity.getApplicationContext(),
				activity.communication.getId(), NotifyType.COMMUNICATION);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result leaves the WebView as it was, and no loading view is touched here.
		if (result != null) {
			activity.webView.loadDataWithBaseURL(
					null, HtmlUtils.fixImages(result),
					"text/html", "UTF-8", null);
		}
	}
}
