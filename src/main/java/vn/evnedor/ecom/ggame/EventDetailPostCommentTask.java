/*
 * Sends one comment for EventDetailActivity and reacts on the UI thread. Success toasts and starts
 * a new LoadPostsTask so the list shows the comment. Failure toasts and may show a limit alert
 * based on counters read from AppPreferences. The event id, a 0 and the EVENT type name go to
 * GameApi.sendComment along with the text.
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
 * Posts value[0] as a comment on the current event. On success it reloads the event's posts.
 */
class EventDetailPostCommentTask extends AsyncTask<String, Void, Boolean> {

	final EventDetailActivity activity;

	EventDetailPostCommentTask(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The input is cleared before the request, so the typed text is lost even if posting
		// fails.
		this.activity.commentInput.setText("");
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... value) {
		// At least one string must be passed. An empty argument list throws here.
		return GameApi.sendComment(this.activity,
				this.activity.event.getId(), value[0].toString(),
				0, ContentType.EVENT.name());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			Toaster.showToast(this.activity, this.activity
					.getString(R.string.post_finished));
			// A fresh LoadPostsTask is needed because an AsyncTask instance can run only once.
			new LoadPostsTask(this.activity).execute();
		} else {
			Toaster.showToast(this.activity, this.activity
					.getString(R.string.post_unfinished));
			// The counters are only read here: the time of the last send and the comment count.
			final AppPreferences pref = new AppPreferences(
					this.activity);
			// After a failure, the limit dialog shows only if the last comment was under 30000 ms
			// ago and the count is at least 3. For example, 3 comments with the last one 10 s ago
			// shows it.
			if (Calendar.getInstance().getTimeInMillis()
					- pref.getTimeSendComment() < 30000) {
				// A count of 2 shows only the toast, even inside the 30 s window.
				if (pref.getCommented() >= 3) {
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							this.activity);
					alertDialogBuilder.setTitle(this.activity
							.getString(R.string.notify));
					alertDialogBuilder.setMessage(
							this.activity
									.getString(R.string.send_comment_limit));
					// The only button is OK with no listener, so tapping it just closes the alert.
					alertDialogBuilder.setNegativeButton(
							this.activity.getString(R.string.ok), null);
					final AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}
	}
}
