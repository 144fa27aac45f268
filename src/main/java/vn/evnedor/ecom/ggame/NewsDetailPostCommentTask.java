/*
 * Started by the send button with the typed text. onPreExecute clears the input, doInBackground
 * posts the text through GameApi.sendComment as a NEWS comment on the article id, and
 * onPostExecute shows a toast with the outcome. Success runs NewsListLoadTask again. Failure reads
 * the last comment time and the comment count from AppPreferences to decide whether to show the
 * limit dialog.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.Calendar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Posts one comment on the current news item in the background. On success it refreshes the
 * comment list; on failure it may warn about the comment limit.
 */
class NewsDetailPostCommentTask extends AsyncTask<String, Void, Boolean> {
	final NewsDetailActivity activity;

	NewsDetailPostCommentTask(NewsDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Gửi comment cho nội dung. return: Thành công (true) / Thất bại (false)
	 */
	protected Boolean postComment(String... params) {
		// Only params[0] is sent, so execute needs at least one string.
		return GameApi.sendComment(activity, activity.newsItem.getId(), params[0].toString(), 0,
				ContentType.NEWS.name());
	}

	/**
	 * Hiển thị thông báo sau khi comment
	 */
	protected void showPostResult(Boolean result) {
		if (result) {
			Toaster.showToast(activity, activity.getString(R.string.post_finished));
			// A new NewsListLoadTask instance is needed, because an AsyncTask can be executed only
			// once.
			new NewsListLoadTask(activity).execute();
		} else {
			Toaster.showToast(activity, activity.getString(R.string.post_unfinished));

			// This task only reads these values and never writes them.
			AppPreferences preferences = new AppPreferences(activity);
			// The limit dialog shows only if the failure comes within 30 seconds (30 * 1000 ms) of
			// the stored comment time and the stored count is at least 3.
			if (Calendar.getInstance().getTimeInMillis() - preferences.getTimeSendComment() < 30 * 1000) {
				// For example, a failure 12 s after the stored time with a stored count of 3 shows
				// the dialog; at 31 s, or with a count of 2, it does not.
				if (preferences.getCommented() >= 3) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(activity.getString(R.string.notify));
					builder.setMessage(activity.getString(R.string.send_comment_limit));
					builder.setNegativeButton(activity.getString(R.string.ok), null);
					builder.create().show();
				}
			}
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Runs on a worker thread, yet the activity itself is still passed as the context.
		return postComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showPostResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The input is cleared before the request starts, so the typed text is gone even if
		// posting fails.
		activity.commentInput.setText("");
		super.onPreExecute();
	}
}
