/*
 * Fetches a notification's content text with GameApi.getContentText on a background thread and,
 * back on the UI thread, loads it as HTML into the activity's contentWebView. doInBackground and
 * onPostExecute only delegate to loadContent and onContentLoaded.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.HtmlUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Download nội dung chi tiết của thông báo.
 */
class NotifyDetailContentLoadTask extends AsyncTask<Void, Void, String> {
	/**
	 * Fetches the HTML body of the current notification and shows it in the activity's web view.
	 */
	final NotifyContentDetailActivity activity;

	NotifyDetailContentLoadTask(NotifyContentDetailActivity activity) {
		super();
		this.activity = activity;
	}

	protected String loadContent(Void... params) {
		// Reads activity.newsItem on the background thread, so the activity must set newsItem
		// before calling execute().
		return GameApi.getContentText(activity.getApplicationContext(), activity.newsItem.getId(), NotifyType.NOTIFY_CONTENT);
	}

	protected void onContentLoaded(String result) {
		// Calls the base AsyncTask.onPostExecute, not this class's override, so there is no loop
		// back into onContentLoaded.
		super.onPostExecute(result);
		// A null result leaves the web view unchanged. Otherwise the HTML passes through
		// HtmlUtils.fixImages and loads with no base URL.
		if (result != null) {
			activity.contentWebView.loadDataWithBaseURL(null, HtmlUtils.fixImages(result), "text/html", "UTF-8", null);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadContent(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onContentLoaded(result);
	}
}
