/*
 * Fetches the HTML body of the activity's newsItem in the background, then on the UI thread passes
 * it through HtmlUtils.fixImages and loads it into contentWebView.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.HtmlUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Download nội dung chi tiết của tin tức.
 */
class NewsContentLoadTask extends AsyncTask<Void, Void, String> {
	final NewsDetailActivity activity;

	NewsContentLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected String loadNews(Void... params) {
		return GameApi.getContentText(activity.getApplicationContext(), activity.newsItem.getId(), NotifyType.NEWS);
	}

	protected void onNewsLoaded(String result) {
		super.onPostExecute(result);
		// A null result leaves the web view untouched, so whatever it showed before stays on
		// screen.
		if (result != null) {
			// With a null base URL, WebView uses about:blank as the page's base.
			activity.contentWebView.loadDataWithBaseURL(null, HtmlUtils.fixImages(result), "text/html", "UTF-8", null);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadNews(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onNewsLoaded(result);
	}
}
